package network

import okhttp3.ResponseBody
import retrofit2.Response

/** The bare reply of calls answered with no body model (ApiService.attachDocuments). */
typealias ErrorResponse = Response<ResponseBody>
