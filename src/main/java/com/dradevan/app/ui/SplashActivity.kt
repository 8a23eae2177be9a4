/*
 * Draws the launch screen in Compose and runs the startup work while its animations play.
 * SplashScreen starts one coroutine that calls RetrofitClient and then EventsRepository, pads the
 * elapsed time to at least three seconds, and then invokes onFinished. Separate effects set
 * visibility flags at 200 ms and 700 ms, and these flags drive the logo and text animations.
 * Infinite transitions feed the pulse rings, FloatingOrbs and PremiumLoadingBar, and each of these
 * draws only from the value passed to it or animated inside it. SplashActivity hosts the screen,
 * and its onFinished callback opens MainActivity and closes the splash.
 */
package com.dradevan.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dradevan.app.BuildConfig
import com.dradevan.app.R
import com.dradevan.app.data.network.RetrofitClient
import com.dradevan.app.data.repository.EventsRepository
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * BrandLime is the one accent color for the rings, orbs, tagline and loading bar, and most of
 * these set their own opacity on it through copy.
 */
private val BrandLime    = Color(0xFFE35D20)
private val BrandLimeDim = Color(0x33E35D20)
private val BlackBg      = Color(0xFF000000)
private val SurfaceDark  = Color(0xFF0A0A0A)

/**
 * versionName is used only as display text, and onFinished is called from the startup effect once
 * the work and the minimum wait are done.
 */
@Composable
fun SplashScreen(
    versionName: String,
    onFinished: () -> Unit
) {
    // Keyed on Unit, so the startup sequence starts once when SplashScreen enters composition, and
    // the recompositions caused by the animations do not restart it.
    LaunchedEffect(Unit) {
        val splashStart = System.currentTimeMillis()

        // Step 1: API URL fetch করো
        RetrofitClient.fetchAndSetApiUrl()

        // Step 2: events prefetch করো
        val repo = EventsRepository()
        repo.getEvents(forceRefresh = true)

        // Step 3: minimum 3s splash দেখাও
        val elapsed = System.currentTimeMillis() - splashStart
        // The three-second floor includes the time spent on the calls above. If they finish after
        // 1200 ms the delay is 1800 ms; if they take 3500 ms there is no delay and onFinished runs
        // at once.
        if (elapsed < 3000) delay(3000 - elapsed)

        // Reached only after both calls above have returned and the floor has passed.
        onFinished()
    }

    // ── Logo animations ──
    var logoVisible by remember { mutableStateOf(false) }
    // The first frames use the hidden target values, and setting the flag after 200 ms starts the
    // scale and alpha animations below.
    LaunchedEffect(Unit) { delay(200); logoVisible = true }

    // A damping ratio of 0.5 is underdamped, so the logo grows from 0.3 past full size and then
    // settles back at 1.
    val logoScale by animateFloatAsState(
        targetValue    = if (logoVisible) 1f else 0.3f,
        animationSpec  = spring(dampingRatio = 0.5f, stiffness = 200f),
        label          = "logoScale"
    )
    val logoAlpha by animateFloatAsState(
        targetValue    = if (logoVisible) 1f else 0f,
        animationSpec  = tween(600, easing = EaseOut),
        label          = "logoAlpha"
    )

    // ── Tagline ──
    var tagVisible by remember { mutableStateOf(false) }
    // The tagline starts 500 ms after the logo.
    LaunchedEffect(Unit) { delay(700); tagVisible = true }
    val tagAlpha by animateFloatAsState(
        targetValue   = if (tagVisible) 1f else 0f,
        animationSpec = tween(800, easing = EaseOut),
        label         = "tagAlpha"
    )
    // Both text lines read this as dp, so they rise 20 dp into place. The app name takes its fade
    // from logoAlpha but its slide from this value.
    val tagOffsetY by animateFloatAsState(
        targetValue   = if (tagVisible) 0f else 20f,
        animationSpec = tween(800, easing = EaseOut),
        label         = "tagOffset"
    )

    // ── Orb + pulse ──
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // This value and pulseAlpha share one transition, duration and Restart mode, so they reset
    // together: while this runs from 0 to 1, the alpha falls from 0.6 to 0.
    val pulseScale by infiniteTransition.animateFloat(
        initialValue  = 0f,
        targetValue   = 1f,
        animationSpec = infiniteRepeatable(
            animation  = tween(2000, easing = EaseOut),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulseRadius"
    )
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue  = 0.6f,
        targetValue   = 0f,
        animationSpec = infiniteRepeatable(
            animation  = tween(2000, easing = EaseOut),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulseAlpha"
    )

    // ── Ambient orbs ──
    val orbTransition = rememberInfiniteTransition(label = "orbs")
    // Completes one full turn every 8 s, and FloatingOrbs turns it into each orb's angle.
    val orb1T by orbTransition.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(8000, easing = LinearEasing), RepeatMode.Restart),
        label = "orbT"
    )

    // ── Shimmer ──
    val shimmerTransition = rememberInfiniteTransition(label = "shimmer")
    val shimmerX by shimmerTransition.animateFloat(
        initialValue  = -400f,
        targetValue   = 400f,
        animationSpec = infiniteRepeatable(
            animation  = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerX"
    )

    // Box draws its children in order: the orbs at the back, then the centered column, then the
    // version text at the bottom.
    Box(
        modifier         = Modifier
            .fillMaxSize()
            .background(BlackBg)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Ambient orbs background
        FloatingOrbs(orb1T)

        // Center content
        Column(
            modifier            = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo holder
            Box(
                modifier = Modifier
                    .size(160.dp)
                    .background(Color.Black, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // ── Glow ──
                Canvas(modifier = Modifier.requiredSize(400.dp)) {
                    // requiredSize lets the 400 dp canvas extend past the 160 dp holder, centered
                    // on it. The gradient radius is 0.65 × 400 = 260 dp.
                    drawCircle(
                        brush  = Brush.radialGradient(
                            colors = listOf(Color(0x22E35D20), Color.Transparent),
                            center = center,
                            radius = size.minDimension * 0.65f
                        ),
                        radius = size.minDimension * 0.65f,
                        center = center
                    )
                }

                // ── Pulse rings ──
                Canvas(modifier = Modifier.requiredSize(320.dp)) {
                    // The three rings share one animation value but are offset by a third of a
                    // cycle, and the remainder wraps each back to 0. For example, pulseScale 0.8
                    // with offset 0.33 gives progress 0.13.
                    listOf(0f, 0.33f, 0.66f).forEach { delayFraction ->
                        val progress = (pulseScale + delayFraction) % 1f
                        // Each ring fades as it grows and is also scaled by pulseAlpha, so all
                        // rings dim late in each cycle. The largest alpha is 0.6 × 1 × 0.5 = 0.3.
                        val ringAlpha = pulseAlpha * (1f - progress) * 0.5f
                        // On the 320 dp canvas the radius runs from 57.6 dp at progress 0 to 160
                        // dp at progress 1, which is the canvas edge.
                        val ringRadius = size.minDimension * 0.18f + (size.minDimension * 0.32f * progress)
                        drawCircle(
                            color  = BrandLime.copy(alpha = ringAlpha),
                            radius = ringRadius,
                            center = center,
                            style  = Stroke(width = 1.5.dp.toPx())
                        )
                    }
                }

                // ── Logo ──
                Image(
                    painter            = painterResource(R.drawable.ic_app_logo),
                    contentDescription = "App Logo",
                    modifier           = Modifier
                        .size(160.dp)
                        .padding(24.dp)
                        .clip(CircleShape)
                        .graphicsLayer(scaleX = logoScale, scaleY = logoScale, alpha = logoAlpha),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // App name
            Text(
                text      = "FOOTMAD",
                color     = Color.White,
                fontSize  = 32.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 8.sp,
                modifier  = Modifier
                    .alpha(logoAlpha)
                    .offset(y = tagOffsetY.dp)
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Tagline
            Text(
                text      = "LIVE · SPORTS · ENTERTAINMENT",
                color     = BrandLime,
                fontSize  = 11.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 3.sp,
                modifier  = Modifier
                    .alpha(tagAlpha)
                    .offset(y = tagOffsetY.dp)
            )

            Spacer(modifier = Modifier.height(56.dp))

            // Premium loading bar
            PremiumLoadingBar(
                modifier = Modifier
                    .width(140.dp)
                    .alpha(tagAlpha)
            )
        }

        // Bottom version
        Column(
            modifier            = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Puts a v before versionName. The enclosing column sets it 36 dp above the bottom,
            // inside the system bar padding.
            Text(
                text      = "v$versionName",
                color     = Color.White.copy(alpha = 0.25f),
                fontSize  = 11.sp,
                letterSpacing = 1.sp
            )
        }
    }
}

// ── Floating ambient orbs ──
@Composable
fun FloatingOrbs(t: Float) {
    // remember keeps this list across the recompositions that each new t causes.
    val orbs = remember {
        listOf(
            OrbData(0.15f, 0.20f, 40f, 0.07f, 0.5f),
            OrbData(0.80f, 0.15f, 28f, 0.05f, 0.3f),
            OrbData(0.10f, 0.75f, 22f, 0.04f, 0.25f),
            OrbData(0.85f, 0.70f, 35f, 0.06f, 0.4f),
            OrbData(0.50f, 0.88f, 18f, 0.03f, 0.2f),
            OrbData(0.25f, 0.50f, 14f, 0.03f, 0.15f),
            OrbData(0.70f, 0.45f, 20f, 0.04f, 0.18f),
        )
    }
    Canvas(modifier = Modifier.fillMaxSize()) {
        orbs.forEach { orb ->
            val phase  = (t + orb.phaseOffset) * 2f * PI.toFloat()
            // Each orb traces an ellipse around its base point, with radii of 4% of the canvas
            // width and height.
            val offsetX = cos(phase) * size.width * 0.04f
            val offsetY = sin(phase) * size.height * 0.04f
            val cx = size.width  * orb.baseX + offsetX
            val cy = size.height * orb.baseY + offsetY
            // Position scales with the canvas, but the radius is in dp and converted here, so orb
            // size does not change with screen size.
            drawCircle(
                color  = BrandLime.copy(alpha = orb.alpha),
                radius = orb.radius.dp.toPx(),
                center = Offset(cx, cy)
            )
        }
    }
}

/**
 * baseX and baseY are fractions of the canvas size, radius is in dp, alpha is the fill opacity,
 * and phaseOffset is a fraction of one turn.
 */
private data class OrbData(
    val baseX: Float, val baseY: Float,
    val radius: Float, val alpha: Float,
    val phaseOffset: Float
)

// ── Premium loading bar ──
@Composable
fun PremiumLoadingBar(modifier: Modifier = Modifier) {
    /**
     * One sweep every 1200 ms, independent of the splash timing.
     */
    val transition = rememberInfiniteTransition(label = "bar_shimmer")
    val shimmerProgress by transition.animateFloat(
        initialValue  = 0f,
        targetValue   = 1f,
        animationSpec = infiniteRepeatable(
            animation  = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "barProgress"
    )

    /**
     * Height is fixed at 2 dp; the width comes from the caller's modifier, which is 140 dp in
     * SplashScreen.
     */
    Canvas(modifier = modifier.height(2.dp)) {
        // Track
        drawRoundRect(
            color        = BrandLime.copy(alpha = 0.15f),
            cornerRadius = CornerRadius(4.dp.toPx())
        )
        // Shimmer highlight
        val xOffset        = (shimmerProgress - 0.4f) * size.width
        // With p as shimmerProgress, the gradient spans 0.8 of the width, from (p − 0.4)w to (p +
        // 0.4)w, with its peak at p·w. At p 0 it spans −0.4w to 0.4w and at p 1 it spans 0.6w to
        // 1.4w, so the bright center crosses the whole track. Only the part over the track's
        // rectangle is drawn.
        drawRoundRect(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    Color.Transparent,
                    BrandLime,
                    Color.Transparent
                ),
                startX = xOffset,
                endX   = size.width * (shimmerProgress + 0.4f)
            ),
            cornerRadius = CornerRadius(4.dp.toPx())
        )
    }
}

/**
 * The launcher: shows SplashScreen, which loads the config and prefetches the events, then opens
 * MainActivity.
 */
class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SplashScreen(versionName = BuildConfig.VERSION_NAME) {
                // this here is the activity. finish takes the splash off the back stack, so Back
                // from MainActivity does not return to it.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}
