package com.taldavo.android.member.entities.engagement;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A document the member attaches; the parcel holds it as one JSON string, which its subclasses'
 * creators read back.
 */
public class DocumentRecord extends AbsParcelableEntity {
}
