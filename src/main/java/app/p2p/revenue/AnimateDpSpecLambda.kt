package app.p2p.revenue

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Lambda เพื่อสร้าง animation spec สำหรับ Dp
 * ใช้ spring ค่าเริ่มต้น พร้อม visibility threshold ของ Dp
 */
val AnimateDpSpecLambda: @Composable Transition.Segment<*>.() -> SpringSpec<Dp> = {
    spring(visibilityThreshold = Dp.VisibilityThreshold)
}
