package errors

import io.reactivex.rxjava3.subjects.PublishSubject
import lt.selnenex.spark.shared.data.api.model.ApiError

/** The app-wide error bus (SubjectWrapper.subject) that MainActivity observes. */
typealias ApiErrorHandler = PublishSubject<ApiError>

fun ApiErrorHandler.handleApiError(error: ApiError) = onNext(error)
