/*
 * Holds the Play Billing product IDs of the subscription plans. MainSubscribeActivity queries
 * three of them and matches the returned products against them by equality.
 */
package com.melnozo.resume.usa.billingv5;

public class Constants {

    public static final String SKU_DELAROY_MONTHLY = "delaroy_monthly_resume_usa";
    public static final String SKU_DELAROY_THREEMONTH = "delaroy_threemonth_resuma_usa";
    public static final String SKU_DELAROY_SIXMONTH = "delaroy_sixmonth_resume_usa";
    public static final String SKU_DELAROY_YEARLY = "delaroy_yearly_resumo_usa";
}
