package com.taldavo.sdk.internal.entity.visit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.visit.VisitIntegration;
import com.taldavo.sdk.entity.visit.VisitIntegrationConfig;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implementation of the VisitIntegration interface.
 */
public class VisitIntegrationImpl extends AbsSDKEntity implements VisitIntegration {
    @Expose
    @SerializedName("contextIdentifier")
    private String contextIdentifier;
    @Expose
    @SerializedName("context")
    private String                     context;
    @Expose
    @SerializedName("status")
    private String                     status;
    @Expose
    @SerializedName("config")
    private VisitIntegrationConfigImpl config;

    public static final AbsParcelableEntity.EntityCreator<VisitIntegrationImpl> CREATOR =
            new AbsParcelableEntity.EntityCreator<>(VisitIntegrationImpl.class);

    @NonNull
    @Override
    public String getContextIdentifier() {
        return contextIdentifier;
    }

    @NonNull
    @Override
    public String getContext() {
        return context;
    }

    @NonNull
    @Override
    public String getStatus() {
        return status;
    }

    @Nullable
    @Override
    public VisitIntegrationConfig getConfig() {
        // Only the ORBITA context with a config yields one. Any other context, including null,
        // returns null, since equals is called on the literal.
        if ("ORBITA".equals(context) && config != null) {
            // Builds a new copy on every call, so callers never hold the parsed config itself.
            return new VisitIntegrationOrbitaConfigImpl(config);
        }
        return null;
    }
}
