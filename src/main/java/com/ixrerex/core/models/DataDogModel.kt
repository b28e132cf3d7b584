package com.ixrerex.core.models

/** Settings of the request reporting (DataDog). */
class DataDogModel
