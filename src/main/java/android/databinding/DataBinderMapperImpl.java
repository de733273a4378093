package android.databinding;

/**
 * The entry point DataBindingUtil looks up: merges the app's own mapper with its dependencies'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalrolix.mtracking.v3.DataBinderMapperImpl());
  }
}
