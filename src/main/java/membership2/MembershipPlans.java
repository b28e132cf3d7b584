/*
 * Holds fixed membership plan objects built once when the class loads: a standard plan, a MaaS
 * plan and a list of three plans. Callers reach them through the single instance's getters, which
 * only return the static fields, so every caller shares the same objects. Each benefit pairs an
 * icon with a text, and many of the texts are the same repeated filler.
 */
package membership2;

import app.membership3.MembershipPlan;
import app.membership3.MembershipPlanBenefit;
import app.membership3.MembershipPlanStyle;

import java.util.List;

import kotlin.collections.CollectionsKt;

import lt.selnenex.spark.features.membership.domain.model.MembershipPlanBenefitIcon;
import lt.selnenex.spark.features.membership.domain.model.MembershipPlanType;
import lt.selnenex.spark.shared.data.model.AppCurrency;

/* Sample membership plans with placeholder benefit texts. */
public final class MembershipPlans {
    public static final int maxPlans = 8;
    /**
     * This is created before the plan fields below are set, because static initializers run in
     * textual order; that is harmless only because the private constructor reads no fields.
     */
    public static final MembershipPlans instance = new MembershipPlans();
    /**
     * Plan with id 1 and type Free, four benefits, and a Gradient given the same string twice;
     * both of its boolean arguments are false, unlike the MaaS plan's.
     */
    private static final MembershipPlan standardPlan = new MembershipPlan(1L, "Standard", MembershipPlanType.Free, "", AppCurrency.EUR, false, CollectionsKt.listOf(new MembershipPlanBenefit[]{new MembershipPlanBenefit(MembershipPlanBenefitIcon.Document, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Higher, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Charging, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Higher, "Some description")}), CollectionsKt.emptyList(), new MembershipPlanStyle("F4F4F4", "808080", new MembershipPlanStyle.Gradient("8A94A0", "8A94A0")), false);
    /**
     * Also uses id 1, so this plan and the standard plan can't be told apart by id alone; they
     * differ in type, name, benefit texts, style and both booleans, which are true here.
     */
    private static final MembershipPlan maasPlan = new MembershipPlan(1L, "MaaS", MembershipPlanType.MaaS, "", AppCurrency.EUR, true, CollectionsKt.listOf(new MembershipPlanBenefit[]{new MembershipPlanBenefit(MembershipPlanBenefitIcon.Document, "350 € insurance franchise fee"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Higher, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Charging, "10 eGO points on every € spent on trips"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Higher, "Some description")}), CollectionsKt.emptyList(), new MembershipPlanStyle("5060EB", "D8DCFE", new MembershipPlanStyle.Gradient("5060EB", "8591FC")), true);
    /**
     * Three entries in order: a MaaS plan with id 3 and ten benefits, then two Premium plans that
     * both have id 2 and identical fields except their style strings, so getPlans().get(0) is the
     * MaaS plan. That MaaS entry reuses maasPlan's style values but is a separate object with a
     * different id.
     */
    private static final List<MembershipPlan> plans = CollectionsKt.listOf(new MembershipPlan[]{new MembershipPlan(3L, "MaaS", MembershipPlanType.MaaS, "", AppCurrency.EUR, true, CollectionsKt.listOf(new MembershipPlanBenefit[]{new MembershipPlanBenefit(MembershipPlanBenefitIcon.Trip, "Drive whenever you need it without worrying about excessive charges"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Coins, "Fixed monthly rate"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Speed, "Daily balance of minutes and mileage to drive VOLTRA electric cars"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Parking, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Time, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Document, "350 € insurance franchise fee"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Lower minute rate for higher category cars"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Charging, "10 eGO points on every € spent on trips"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Exclusive, "Exclusive vehicles available only for members")}), CollectionsKt.emptyList(), new MembershipPlanStyle("5060EB", "D8DCFE", new MembershipPlanStyle.Gradient("5060EB", "8591FC")), true), new MembershipPlan(2L, "Premium", MembershipPlanType.Premium, "", AppCurrency.EUR, false, CollectionsKt.listOf(new MembershipPlanBenefit[]{new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Charging, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description")}), CollectionsKt.emptyList(), new MembershipPlanStyle("00ACD1", "D6F8FF", new MembershipPlanStyle.Gradient("00ACD1", "00C7F8")), true), new MembershipPlan(2L, "Premium", MembershipPlanType.Premium, "", AppCurrency.EUR, false, CollectionsKt.listOf(new MembershipPlanBenefit[]{new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Charging, "Some description"), new MembershipPlanBenefit(MembershipPlanBenefitIcon.Lower, "Some description")}), CollectionsKt.emptyList(), new MembershipPlanStyle("00B780", "D6FFF5", new MembershipPlanStyle.Gradient("00B780", "00C38F")), true)});

    /**
     * Private, so the instance field is the only way to reach the getters.
     */
    private MembershipPlans() {
    }

    public final MembershipPlan getStandardPlan() {
        return standardPlan;
    }

    public final MembershipPlan getMaasPlan() {
        return maasPlan;
    }

    /**
     * Returns the same list object on each call; its three entries were built once along with it.
     */
    public final List<MembershipPlan> getPlans() {
        return plans;
    }
}
