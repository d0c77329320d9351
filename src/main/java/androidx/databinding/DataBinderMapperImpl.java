/*
 * Adds the member app's layout mapper to the merged mapper that data binding consults for
 * bindings.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.taldavo.android.member.DataBinderMapperImpl());
  }
}
