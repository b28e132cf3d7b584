package com.ixrerex.sdk.document

import java.io.Serializable

/** A document the user chose for the ID credential. */
interface IxrerexDocument : Serializable
