package app.api

import lb.b_2

/**
 * Holds a single b_2 value under the name subject.
 */
class SubjectWrapper(val subject: b_2)
