/*
 * Describes a fetched model by class, framework version, version, optional hash and algorithm, and
 * optional asset file name, with value equality over all six.
 */
package ml.model

import com.stripe.android.stripecardscan.framework.FetchedData

class FetchedResource(
	private val modelClass: String,
	private val modelFrameworkVersion: Int,
	private val modelVersion: String,
	private val modelHash: String?,
	private val modelHashAlgorithm: String?,
	val assetFileName: String?,
) : FetchedData(
	modelClass,
	modelFrameworkVersion,
	modelVersion,
	modelHash,
	modelHashAlgorithm,
) {
	/**
	 * Fixed at construction and returned by c(), so it is true exactly when an asset file name was
	 * given.
	 */
	private val hasAssetFile = assetFileName != null

	override fun a(): String {
		return modelClass
	}

	override fun b(): String {
		return modelVersion
	}

	override fun c(): Boolean {
		return hasAssetFile
	}

	override fun e(): Int {
		return modelFrameworkVersion
	}

	/**
	 * Hash and hash algorithm are compared even though no override here returns them, so two
	 * resources that differ only in hash are unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FetchedResource) return false
		if (modelClass != other.modelClass) return false
		if (modelFrameworkVersion != other.modelFrameworkVersion) return false
		if (modelVersion != other.modelVersion) return false
		if (modelHash != other.modelHash) return false
		if (modelHashAlgorithm != other.modelHashAlgorithm) return false
		if (assetFileName != other.assetFileName) return false
		return true
	}

	override fun hashCode(): Int {
		var result = modelClass.hashCode()
		result = 31 * result + modelFrameworkVersion
		result = 31 * result + modelVersion.hashCode()
		// A null field adds 0, which matches equals treating two nulls as equal.
		result = 31 * result + (modelHash?.hashCode() ?: 0)
		result = 31 * result + (modelHashAlgorithm?.hashCode() ?: 0)
		result = 31 * result + (assetFileName?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "FetchedResource(modelClass=$modelClass, modelFrameworkVersion=$modelFrameworkVersion, modelVersion=$modelVersion, modelHash=$modelHash, modelHashAlgorithm=$modelHashAlgorithm, assetFileName=$assetFileName)"
	}
}
