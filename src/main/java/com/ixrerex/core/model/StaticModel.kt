package com.ixrerex.core.model

/** A model that holds settings for the whole session. */
interface StaticModel
