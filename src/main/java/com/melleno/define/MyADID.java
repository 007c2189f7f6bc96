/*
 * Holds app-wide ad and app identifiers in public static strings that start empty and are filled
 * by InitAllID. Each private InitAllID_ method assigns some of the fields and leaves the rest as
 * they were. The final values therefore depend on which methods run and in what order. InitAllID
 * runs the defaults first and then one variant that overrides part of them.
 */
package com.melleno.define;

public class MyADID {
    /**
     * These stay empty until InitAllID runs, so any read made before that sees empty strings.
     */
    public static String mKGID = "";
    public static String mLJKID = "";
    public static String mBOXID = "";
    public static String mYMID = "";
    public static String mQSID = "";

    public static String mSXappID = "";
    public static String mSXappPassword = "";

    public static String mAZappkey = "";
    public static String mAZappsecret = "";
    public static String mJZappkey = "";

    public static String mDYDappkey = "";
    public static String mWQappkey = "";

    /**
     * Calls the defaults first and then InitAllID_cra7_like, whose assignments win because they
     * run last. When it returns, the AZ key and secret come from that variant and every other
     * field from the defaults.
     */
    public static void InitAllID() {
        //所有默认的， 各个变种在下面自己继承里针对存在差异的id参数进行改写。
        InitAllID_default();


        InitAllID_cra7_like();
    }

    /**
     * Assigns all twelve identifier fields, so it also resets any value a variant wrote before it.
     */
    private static void InitAllID_default(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mKGID = "YOUR_KG_ID";
        mLJKID = "YOUR_LJK_ID";
        mBOXID = "YOUR_BOX_ID";

        mYMID = "YOUR_YM_ID";
        mQSID = "YOUR_QS_ID";

        mSXappID = "YOUR_SX_APP_ID";
        mSXappPassword = "YOUR_SX_APP_PASSWORD";

        mJZappkey = "YOUR_JZ_APP_KEY";


        mDYDappkey = "YOUR_DYD_APP_KEY";
        mWQappkey = "YOUR_WQ_APP_KEY";
    }
    /**
     * A variant overwrites only the fields it names. For example, j20 leaves mJZappkey, mDYDappkey
     * and mWQappkey as they were, and lyw25 leaves mYMID.
     */
    private static void InitAllID_j20(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mKGID = "YOUR_KG_ID";
        mLJKID = "YOUR_LJK_ID";
        mBOXID = "YOUR_BOX_ID";

        mYMID = "YOUR_YM_ID";
        mQSID = "YOUR_QS_ID";

        mSXappID = "YOUR_SX_APP_ID";
        mSXappPassword = "YOUR_SX_APP_PASSWORD";
    }

    private static void InitAllID_lyw24(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mKGID = "YOUR_KG_ID";
        mLJKID = "YOUR_LJK_ID";
        mBOXID = "YOUR_BOX_ID";

        mYMID = "YOUR_YM_ID";
        mQSID = "YOUR_QS_ID";

        mSXappID = "YOUR_SX_APP_ID";
        mSXappPassword = "YOUR_SX_APP_PASSWORD";

        mJZappkey = "YOUR_JZ_APP_KEY";

        mWQappkey = "YOUR_WQ_APP_KEY";
    }

    private static void InitAllID_lyw25(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mKGID = "YOUR_KG_ID";
        mLJKID = "YOUR_LJK_ID";
        mBOXID = "YOUR_BOX_ID";

        mQSID = "YOUR_QS_ID";

        mSXappID = "YOUR_SX_APP_ID";
        mSXappPassword = "YOUR_SX_APP_PASSWORD";

        mJZappkey = "YOUR_JZ_APP_KEY";

        mDYDappkey = "YOUR_DYD_APP_KEY";
        mWQappkey = "YOUR_WQ_APP_KEY";
    }

    /**
     * Empty bodies, so with these variants every field keeps whatever value it already held.
     */
    private static void InitAllID_kenneth(){
        //使用默认的
    }

    private static void InitAllID_luther(){
        //使用默认的
    }

    private static void InitAllID_cra(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mBOXID = "YOUR_BOX_ID";

        mQSID = "YOUR_QS_ID";

        mSXappID = "YOUR_SX_APP_ID";
        mSXappPassword = "YOUR_SX_APP_PASSWORD";
    }

    private static void InitAllID_cra1_fengyul(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mBOXID = "YOUR_BOX_ID";

        mYMID = "YOUR_YM_ID";

        mQSID = "YOUR_QS_ID";

        mJZappkey = "YOUR_JZ_APP_KEY";

        mSXappID = "YOUR_SX_APP_ID";
        mSXappPassword = "YOUR_SX_APP_PASSWORD";


        mDYDappkey = "YOUR_DYD_APP_KEY";
    }

    private static  void  InitAllID_mnjkl(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mBOXID = "YOUR_BOX_ID";

        mYMID = "YOUR_YM_ID";
    }


    private static void InitAllID_cra6_yx103(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "YOUR_AZ_APP_SECRET";

        mBOXID = "YOUR_BOX_ID";

        mQSID = "YOUR_QS_ID";

        mWQappkey = "YOUR_WQ_APP_KEY";
    }

    /**
     * Changes only the AZ key and secret, so every other field keeps its value from the call made
     * before it.
     */
    private static void InitAllID_cra7_like(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "";
    }

    private static void InitAllID_cra8_letu(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "";
    }

    private static void InitAllID_kuch_lyw2223(){
        mAZappkey = "YOUR_AZ_APP_KEY";
        mAZappsecret = "";

        mYMID = "YOUR_YM_ID";
    }
}
