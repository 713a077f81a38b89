package androidx.databinding;

/**
 * The mapper that the data-binding compiler generates for the app (no generator here): the app
 * module's mapper and, through it, the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new org.prirenia.iimm.chat.DataBinderMapperImpl());
    }
}
