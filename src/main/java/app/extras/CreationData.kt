package app.extras

import androidx.lifecycle.viewmodel.CreationExtras

typealias CreationData = CreationExtras

object EmptyCreationData {
    @JvmField val instance: CreationExtras = CreationExtras.Empty
}
