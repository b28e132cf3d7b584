package app.core

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Plain holder. Both PublishSubject values are fixed at construction.
 */
class SpecialOfferBus(val promoId: PublishSubject<String>, val referralCode: PublishSubject<String>)
