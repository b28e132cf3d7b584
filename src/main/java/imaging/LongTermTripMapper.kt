package imaging

/** How [ImageBuffer.scaleTo] samples: nearest pixel, or bilinear filtering. */
enum class LongTermTripMapper {
    NONE,
    BILINEAR,
}
