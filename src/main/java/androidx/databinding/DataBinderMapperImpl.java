package androidx.databinding;

/**
 * The app-level mapper the data-binding runtime instantiates by name: the app module's mapper, which collects the
 * mapper of every module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mx.jaltalia.DataBinderMapperImpl());
  }
}
