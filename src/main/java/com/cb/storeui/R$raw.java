/*
 * Maps each raw resource name, such as the call ringing variants and consent-flow entries, to a
 * fixed integer identifier, so other code can refer to a raw resource through a named constant
 * instead of a bare number.
 */
package com.cb.storeui;

public final class R$raw {
    public static final int applovin_consent_flow_privacy_policy = 2131820544;
    public static final int applovin_consent_flow_terms_of_service_and_privacy_policy = 2131820545;
    public static final int applovin_consent_flow_unified_cmp = 2131820546;
    public static final int call_notification_sound = 2131820547;
    public static final int call_ring = 2131820548;
    public static final int call_ring_busy = 2131820549;
    public static final int call_ring_failed = 2131820550;
    public static final int call_ring_offline = 2131820551;
    public static final int keep = 2131820552;
    public static final int keep_cronet_api = 2131820553;
    public static final int omsdk_v1 = 2131820554;
    public static final int omsdk_v1_4_12 = 2131820555;
    public static final int ps_click_music = 2131820556;
    public static final int shape_corner = 2131820557;
    public static final int vip_video = 2131820558;

    /**
     * The private constructor prevents instances, so the class serves only as a holder of static
     * constants.
     */
    private R$raw() {
    }
}
