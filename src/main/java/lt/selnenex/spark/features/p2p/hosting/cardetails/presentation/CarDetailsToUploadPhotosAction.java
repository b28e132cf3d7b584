/*
 * Describes the navigation from the car details screen to photo upload, carrying one car id as the
 * "carId" argument. Two instances are equal, and hash alike, exactly when their car ids match.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import lt.selnenex.spark.R;

final class CarDetailsToUploadPhotosAction implements NavDirections {
   private final int carId;
   private final int actionId;

   /**
    * The action id is fixed, so only carId varies, and equals and hashCode compare nothing else.
    */
   public CarDetailsToUploadPhotosAction(int carId) {
      this.carId = carId;
      this.actionId = R.id.action_carDetailsFragment_to_uploadPhotosFragment;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      result.putInt("carId", this.carId);
      return result;
   }

   @Override
   public int getActionId() {
      return this.actionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CarDetailsToUploadPhotosAction) {
            CarDetailsToUploadPhotosAction action = (CarDetailsToUploadPhotosAction)other;
            if (this.carId == action.carId) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Using carId directly keeps equal actions hashing equal; carId 42 hashes to 42.
      return this.carId;
   }

   @Override
   public String toString() {
      return "ActionCarDetailsFragmentToUploadPhotosFragment(carId=" + this.carId + ")";
   }
}
