package androidx.databinding;

/**
 * What the data-binding compiler generates in the app module: DataBindingUtil creates this class
 * by name (new androidx.databinding.DataBinderMapperImpl()) and asks it for every binding. It
 * merges the app's own mapper; that mapper pulls in the library mappers through
 * collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alrelix.developer.gtpllabel.DataBinderMapperImpl());
    }
}
