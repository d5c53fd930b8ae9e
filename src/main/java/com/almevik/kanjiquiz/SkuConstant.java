/*
 * Product identifiers for in-app purchases, named for a level unlock, six credit packs, monthly,
 * weekly and trial items, and ad removal.
 */
package com.almevik.kanjiquiz;

/**
 * Fields here are implicitly public static final, as in any interface.
 */
public interface SkuConstant {
    public static final String ITEM_SKU_LEVEL = "com.almevik.kanjiquizn4.buyitems";
    public static final String ITEM_SKU_50 = "com.almevik.kanjiquizn4.credits_50";
    public static final String ITEM_SKU_100 = "com.almevik.kanjiquizn4.credits_100";
    public static final String ITEM_SKU_200 = "com.almevik.kanjiquizn4.credits_200";
    public static final String ITEM_SKU_400 = "com.almevik.kanjiquizn4.credits_400";
    public static final String ITEM_SKU_800 = "com.almevik.kanjiquiz4.credits_800";
    public static final String ITEM_SKU_2000 = "com.almevik.kanjiquizn4.credits_2000";
    public static final String ITEM_SKU_MONTHLY = "com.almevik.kanjiquizn4.monthly";
    public static final String ITEM_SKU_WEEKLY = "com.almevik.kanjiquizn4.weekly";
    public static final String ITEM_SKU_TRIAL = "com.almevik.kanjiquizn4.trails";
    public static final String ITEM_SKU_ADREMOVAL = "com.almevik.kanjiquizn4.buyads1";
}
