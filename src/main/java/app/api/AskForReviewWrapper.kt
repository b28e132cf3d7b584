package app.api

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Holds a single PublishSubject value under the name askForReview.
 */
class AskForReviewWrapper(val askForReview: PublishSubject<Boolean>)
