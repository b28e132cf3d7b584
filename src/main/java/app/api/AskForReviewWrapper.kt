package app.api

import lb.b_2

/**
 * Holds a single b_2 value under the name askForReview.
 */
class AskForReviewWrapper(val askForReview: b_2)
