package com.jallelor.sdk.video

/** The capture's codec selector is UrlParser: it picks the encoders for a MediaConfig's mime type. */
typealias CodecSelector = UrlParser
