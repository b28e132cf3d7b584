package com.ixrerex.core.api.calls.upload

/** Turns a session's scan parts into the parts and metadata of its upload call. */
interface UploadProcessorInterface
