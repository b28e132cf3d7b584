package app.core

import lb.SubjectFactory

/**
 * Plain holder. Both SubjectFactory values are fixed at construction.
 */
class SpecialOfferBus(val promoId: SubjectFactory, val referralCode: SubjectFactory)
