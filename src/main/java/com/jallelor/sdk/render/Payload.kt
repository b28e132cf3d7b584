package com.jallelor.sdk.render

/**
 * The scene render/GlSceneRenderer draws: its effects in order, the last one to the screen.
 */
internal class Payload(@JvmField val effects: ArrayList<ShaderEffect>)
