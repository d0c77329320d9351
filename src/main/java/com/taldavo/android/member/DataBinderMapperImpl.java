/*
 * Turns an inflated layout's root view into the binding object for that layout. getDataBinder
 * switches on the layout resource id and checks that the root view carries the matching tag of the
 * form "layout/<name>_0". It then constructs the matching *BindingImpl with the component and
 * view, and that constructor maps the child views. Layout ids it does not know yield null, while a
 * known id with a missing or different tag ends in an IllegalArgumentException.
 */
package com.taldavo.android.member;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.taldavo.android.member.databinding.EditVideoBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckCameraLayoutBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckMicLayoutBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckSpeakerLayoutBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckWebViewBindingImpl;
import com.taldavo.android.member.databinding.TechCheckItemBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Object;
import java.lang.Override;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read once and compared in each case; a null tag never equals a literal, so it
    // also falls through to the exception below.
    final Object tag = view.getTag();
    switch (layoutId) {
      case R.layout.edit_video:
        if ("layout/edit_video_0".equals(tag)) {
          return new EditVideoBindingImpl(component, view);
        }
        break;
      case R.layout.intake_tech_check_camera_layout:
        if ("layout/intake_tech_check_camera_layout_0".equals(tag)) {
          return new IntakeTechCheckCameraLayoutBindingImpl(component, view);
        }
        break;
      case R.layout.intake_tech_check_mic_layout:
        if ("layout/intake_tech_check_mic_layout_0".equals(tag)) {
          return new IntakeTechCheckMicLayoutBindingImpl(component, view);
        }
        break;
      case R.layout.intake_tech_check_speaker_layout:
        if ("layout/intake_tech_check_speaker_layout_0".equals(tag)) {
          return new IntakeTechCheckSpeakerLayoutBindingImpl(component, view);
        }
        break;
      case R.layout.intake_tech_check_web_view:
        if ("layout/intake_tech_check_web_view_0".equals(tag)) {
          return new IntakeTechCheckWebViewBindingImpl(component, view);
        }
        break;
      case R.layout.tech_check_item:
        if ("layout/tech_check_item_0".equals(tag)) {
          return new TechCheckItemBindingImpl(component, view);
        }
        break;
      // Layouts outside these six return null rather than throwing, so the caller can tell the id
      // is not handled here.
      default:
        return null;
    }
    // Reached only through a break, that is, a known layout whose root tag did not match; for
    // example edit_video with tag "layout/edit_video_1" gives "The tag for edit_video is invalid.
    // Received: layout/edit_video_1".
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
  }
}
