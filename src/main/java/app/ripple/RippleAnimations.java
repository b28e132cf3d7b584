/*
 * Chooses enter and exit animation specs for ripples by interaction type, and builds or reuses a
 * ripple indication during composition. Press, and any type not named below, uses DEFAULT_SPEC.
 * Focus and Hover get their own specs on enter, while only Hover gets its own spec on exit.
 * rememberRipple fills in defaults from a bitmask, then keeps one RippleIndication in the
 * composer's slot and rebuilds it only when needed.
 */
package app.ripple;

import androidx.compose.animation.core.F_2;
import androidx.compose.animation.core.j_2;
import androidx.compose.animation.core.q0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.z_2;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import foundation.Indication;

import graphics.ColorProducer;

import app.interaction.Focus;
import interaction.Hover;
import app.interaction.Interaction;
import interaction.InteractionSource;
import interaction.Press;

import kotlin.jvm.functions.Function0;

import compose.layout.ModifierNode;

import runtime.ValueState;

/**
 * Animation specs and factories for ripples.
 */
public abstract class RippleAnimations {
  /**
   * Assigned in the static block at the end of the class and shared by every call that falls back
   * to it.
   */
  private static final q0_2 DEFAULT_SPEC;

  /**
   * Focus and Hover each get a new spec built with 45, made on every call. Press and all other
   * interactions share DEFAULT_SPEC, built with 15.
   */
  private static final j_2 enterSpec(Interaction interaction) {
    if (interaction instanceof Press) {
      return DEFAULT_SPEC;
    } else if (interaction instanceof Focus) {
      return new q0_2(45, 0, F_2.e(), 2, null);
    } else {
      return interaction instanceof Hover ? new q0_2(45, 0, F_2.e(), 2, null) : DEFAULT_SPEC;
    }
  }

  /**
   * Only Hover gets a distinct exit spec, built with 150. Press, Focus and anything else share
   * DEFAULT_SPEC.
   */
  private static final j_2 exitSpec(Interaction interaction) {
    if (interaction instanceof Press) {
      return DEFAULT_SPEC;
    } else if (interaction instanceof Focus) {
      return DEFAULT_SPEC;
    } else {
      return interaction instanceof Hover ? new q0_2(150, 0, F_2.e(), 2, null) : DEFAULT_SPEC;
    }
  }

  public static final j_2 enterAnimationSpec(Interaction interaction) {
    return enterSpec(interaction);
  }

  public static final j_2 exitAnimationSpec(Interaction interaction) {
    return exitSpec(interaction);
  }

  /**
   * In defaults, bit 1 forces bounded to true, bit 2 sets radius to Dp unspecified and bit 4 sets
   * color to Color unspecified. Example: a defaults value of 6 keeps the given bounded and
   * replaces radius and color.
   */
  public static final Indication rememberRipple(boolean bounded, float radius, long color, Composer composer, int changed, int defaults) {
    int flag = 1;
    if ((defaults & 1) != 0) {
      bounded = true;
    }

    if ((defaults & 2) != 0) {
      radius = Dp.b.getUnspecified_D9Ej5fM();
    }

    if ((defaults & 4) != 0) {
      color = Color.b.getUnspecified_0d7_KjU();
    }

    if (ComposerKt.I()) {
      ComposerKt.R(1635163520, changed, -1, "androidx.compose.material.ripple.rememberRipple (Ripple.kt:146)");
    }

    // Color is passed into the indication through this state object rather than as a plain value.
    ValueState colorState = z_2.l(Color.n(color), composer, changed >> 6 & 0xe);

    // Non-zero when bounded or radius changed since the last composition.
    int invalid = ((changed & 0xe ^ 6) > 4 && composer.a(bounded) || (changed & 6) == 4 ? 1 : 0)
        | (((changed & 0x70 ^ 0x30) <= 32 || !composer.b(radius)) && (changed & 0x30) != 32 ? 0 : flag);

    // The cached indication is reused across compositions. Only bounded and radius feed the
    // rebuild check, so a change of color alone keeps the same RippleIndication.
    Object cached = composer.A();
    if (invalid != 0 || cached == Composer.a.getEmpty()) {
      cached = new RippleIndication(bounded, radius, colorState, null);
      composer.r(cached);
    }

    RippleIndication ripple = (RippleIndication)cached;
    if (ComposerKt.I()) {
      ComposerKt.Q();
    }

    return ripple;
  }

  /**
   * Delegates straight to RippleNodeFactory with the same arguments.
   */
  public static final ModifierNode createRippleModifier(InteractionSource interactionSource, boolean bounded, float radius, ColorProducer color, Function0 rippleAlpha) {
    return RippleNodeFactory.create(interactionSource, bounded, radius, color, rippleAlpha);
  }

  static {
    DEFAULT_SPEC = new q0_2(15, 0, F_2.e(), 2, null);
  }
}
