/*
 * Converts a CarModelResponse into CarModelData by copying id, title, photo URL and exclusive flag
 * unchanged. toCarModelData only delegates to mapCarModel.
 */
package app.lease;

import lt.selnenex.spark.shared.data.api.model.CarModelResponse;
import lt.selnenex.spark.shared.data.model.CarModelData;

public abstract class CarModelMapper {
    public static final CarModelData toCarModelData(CarModelResponse from) {
        return mapCarModel(from);
    }

    private static final CarModelData mapCarModel(CarModelResponse from) {
        return new CarModelData(from.getId(), from.getTitle(), from.getPhotoUrl(), from.getExclusive());
    }
}
