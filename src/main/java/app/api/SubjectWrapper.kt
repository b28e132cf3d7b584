package app.api

import io.reactivex.rxjava3.subjects.PublishSubject
import lt.selnenex.spark.shared.data.api.model.ApiError

/**
 * Holds a single PublishSubject value under the name subject.
 */
class SubjectWrapper(val subject: PublishSubject<ApiError>)
