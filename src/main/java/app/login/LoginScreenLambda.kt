/*
 * Holds the login screen's composable lambdas as fixed values on a singleton, so every use shares
 * one instance. One renders a snackbar in the app's snackbar colours. The other draws a centered
 * header made of an image, a banner line and a tagline.
 */
package app.login

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvavia.student.R
import theme.BannerColor
import theme.SnackbarContainerColor
import theme.SnackbarContentColor
import theme.TaglineFontFamily

object LoginScreenLambda {
  /**
   * Padding from the IME insets keeps the bar above the soft keyboard. It spans 96 percent of the
   * width and is lifted 12 dp.
   */
  val snackbar: @Composable (SnackbarData) -> Unit = { snackBarData ->
    Snackbar(
      modifier = Modifier
        .padding(WindowInsets.ime.asPaddingValues())
        .fillMaxWidth(0.96f)
        .offset(y = (-12).dp),
      containerColor = SnackbarContainerColor,
      contentColor = SnackbarContentColor
    ) {
      Text(text = snackBarData.visuals.message)
    }
  }

  /**
   * Taking AnimatedVisibilityScope as its receiver lets this be passed straight in as
   * AnimatedVisibility content, though it uses no scope members itself.
   */
  val header: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      // The width is fixed at 300 dp, and Fit scales the drawable to it without cropping while
      // keeping its aspect ratio.
      Image(
        painter = painterResource(R.drawable.login_header),
        contentDescription = "Sharma Brothers",
        modifier = Modifier.width(300.dp),
        contentScale = ContentScale.Fit
      )
      // The banner colour sits behind this text only, widened by 12 dp on each side.
      Text(
        text = "Anil Sharma & Ravi Sharma",
        modifier = Modifier
          .background(BannerColor)
          .padding(horizontal = 12.dp),
        style = MaterialTheme.typography.headlineSmall.copy(
          color = Color(0xFF000B6E),
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center
        )
      )
      Spacer(modifier = Modifier.height(12.dp))
      // The tagline overrides the titleMedium colour, size, weight, style and family, and other
      // theme attributes such as line height still come from the typography.
      Text(
        text = "Inspiring students for last 50 years",
        style = MaterialTheme.typography.titleMedium.copy(
          color = Color.LightGray,
          fontSize = 18.sp,
          fontWeight = FontWeight.Medium,
          fontStyle = FontStyle.Italic,
          fontFamily = TaglineFontFamily,
          textAlign = TextAlign.Center
        )
      )
    }
  }
}
