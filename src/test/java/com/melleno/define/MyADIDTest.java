/*
 * Checks that a single call to MyADID.InitAllID fills every static id and key field with its
 * expected value.
 */
package com.melleno.define;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyADIDTest {
    @Test
    public void initSetsTheDefaultsAndTheLikeVariantsAzPair() {
        // The fields are static and are read only after this call, so every assertion below
        // depends on it running first.
        MyADID.InitAllID();
        assertEquals("YOUR_KG_ID", MyADID.mKGID);
        assertEquals("YOUR_LJK_ID", MyADID.mLJKID);
        assertEquals("YOUR_BOX_ID", MyADID.mBOXID);
        assertEquals("YOUR_YM_ID", MyADID.mYMID);
        assertEquals("YOUR_QS_ID", MyADID.mQSID);
        assertEquals("YOUR_SX_APP_ID", MyADID.mSXappID);
        assertEquals("YOUR_SX_APP_PASSWORD", MyADID.mSXappPassword);
        assertEquals("YOUR_JZ_APP_KEY", MyADID.mJZappkey);
        assertEquals("YOUR_DYD_APP_KEY", MyADID.mDYDappkey);
        assertEquals("YOUR_WQ_APP_KEY", MyADID.mWQappkey);
        assertEquals("YOUR_AZ_APP_KEY", MyADID.mAZappkey);
        assertEquals("", MyADID.mAZappsecret);
    }
}
