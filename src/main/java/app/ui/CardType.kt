/*
 * Maps each card type to the drawable resource that shows it.
 */
package app.ui

import androidx.annotation.DrawableRes
import com.alrorio.author.connect.R

enum class CardType(@DrawableRes val drawableRes: Int) {
    ATLAS(R.drawable.card_atlas),
    IGLAX(R.drawable.card_iglax)
}
