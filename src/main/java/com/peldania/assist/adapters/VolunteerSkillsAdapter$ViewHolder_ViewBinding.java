/*
 * Binds the checkbox with id cbName into VolunteerSkillsAdapter.ViewHolder.cbSkill and nulls it on
 * unbind.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class VolunteerSkillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VolunteerSkillsAdapter.ViewHolder target;

  public VolunteerSkillsAdapter$ViewHolder_ViewBinding(VolunteerSkillsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field name and the id differ; the lookup throws if cbName is absent or is not a
    // CheckBox.
    target.cbSkill = Utils.findRequiredViewAsType(source, R.id.cbName, "field 'cbSkill'", CheckBox.class);
  }

  @Override
  public void unbind() {
    VolunteerSkillsAdapter.ViewHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSkill = null;
  }
}
