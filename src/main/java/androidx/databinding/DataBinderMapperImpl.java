package androidx.databinding;

/** The mapper that DataBindingUtil loads by name: hands on to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new lt.selnenex.spark.DataBinderMapperImpl());
  }
}
