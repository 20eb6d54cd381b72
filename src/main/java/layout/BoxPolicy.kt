package layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** A Box's measure policy for an alignment: Compose's own (see BoxKit.policy). */
class BoxPolicy(alignment: Alignment, propagateMinConstraints: Boolean) :
    MeasurePolicy by BoxKit.policy(alignment, propagateMinConstraints)
