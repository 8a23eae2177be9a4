/*
 * Draws the app's main navigation for three fixed destinations. On TV devices it is a full-height
 * vertical rail with a header icon; elsewhere it is a horizontal bar under a thin divider. Both
 * layouts compare each item's id with selectedItemId to pick the highlighted entry, and report
 * taps through onItemClick with that id. The caller owns the selection and must pass the new id
 * back before the highlight moves. Each entry tracks its own focus and hover through one
 * interaction source and animates its scale, background and border from that state.
 */
package com.dradevan.app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dradevan.app.R
import com.dradevan.app.util.TvFocusHelper

/**
 * Stateless apart from per-item interaction state, so recomposing with a different selectedItemId
 * is the only way to change which entry shows the accent color.
 */
@Composable
fun LiquidBottomNavigation(
    selectedItemId: Int,
    onItemClick: (Int) -> Unit
) {
    val context = LocalContext.current
    // Read on every composition, and the result chooses between the two branches below, which have
    // no shared layout code.
    val isTvDevice = TvFocusHelper.isTvDevice(context)
    
    val accentColor = colorResource(id = R.color.accent)
    // Only the accent comes from resources; these three colors are fixed in code, so resource
    // qualifiers such as night mode do not change them.
    val bgDark = Color(0xFF0F0F13)
    val surfaceNav = Color(0xFF22123B)
    val textSecondary = Color(0xFF8E8E93)

    // TV branch: a column that fills its container's height, meant to sit at the side as a rail.
    if (isTvDevice) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(bgDark),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header block of 32dp top space, a 44dp badge and a 48dp gap, which keeps the items
            // clear of the top edge.
            Spacer(modifier = Modifier.height(32.dp))
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFF1E1E24), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_tv),
                    contentDescription = "Streambox",
                    modifier = Modifier.size(24.dp),
                    tint = accentColor
                )
            }
            Spacer(modifier = Modifier.height(48.dp))
            // Rebuilt on each recomposition and duplicated in the other branch, so adding or
            // reordering destinations must be done in both lists.
            val items = listOf(
                BottomNavItem(R.id.nav_live, R.drawable.sensors_24, "Live Events"),
                BottomNavItem(R.id.nav_sports, R.drawable.sports_soccer_24, "Sports"),
                BottomNavItem(R.id.nav_categories, R.drawable.ic_tv, "Categories")
            )

            // weight(1f) gives the item column all the height left after the header.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                items.forEach { item ->
                    val isSelected = selectedItemId == item.id
                    
                    // remember is keyed by call position inside forEach, so each of the three
                    // entries keeps its own source only while the list order stays fixed.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    val isHovered by interactionSource.collectIsHoveredAsState()
                    // Active means D-pad focus or pointer hover, not selection: the selected entry
                    // gets the accent color but no scale, background or border unless it is also
                    // focused or hovered.
                    val isActive = isFocused || isHovered

                    // Scale does not change layout size, so a 68dp cell draws at 68 × 1.15 =
                    // 78.2dp, spilling 5.1dp on each side into the 20dp spacing.
                    val scale by animateFloatAsState(
                        targetValue = if (isActive) 1.15f else 1.0f,
                        label = "scale"
                    )
                    val containerBgColor by animateColorAsState(
                        targetValue = if (isActive) surfaceNav else Color.Transparent,
                        label = "bgColor"
                    )
                    
                    // Applied after the background in the chain below, so the 1.5dp accent outline
                    // is drawn over the tinted fill with the same 12dp corners.
                    val focusBorderMod = if (isActive) Modifier.border(1.5.dp, accentColor, RoundedCornerShape(12.dp)) else Modifier

                    // scale comes before background and border so both grow with the cell.
                    // hoverable, clickable and focusable share one interaction source, which is
                    // what the collected states above observe. indication = null removes the
                    // ripple, leaving the animations as the only feedback.
                    Column(
                        modifier = Modifier
                            .size(68.dp)
                            .scale(scale)
                            .background(containerBgColor, RoundedCornerShape(12.dp))
                            .then(focusBorderMod)
                            .hoverable(interactionSource = interactionSource)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onItemClick(item.id) }
                            )
                            .focusable(interactionSource = interactionSource)
                            .padding(4.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Accent if the entry is selected or active, otherwise the grey secondary
                        // color; the same value tints both icon and label.
                        val contentColor = if (isSelected || isActive) accentColor else textSecondary
                        Icon(
                            imageVector = ImageVector.vectorResource(id = item.iconRes),
                            contentDescription = item.title,
                            modifier = Modifier.size(24.dp),
                            tint = contentColor
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // Only the first word fits the narrow rail, so "Live Events" shows as
                        // "Live" while one-word titles are unchanged.
                        Text(
                            text = item.title.split(" ").first(),
                            color = contentColor,
                            fontSize = 10.sp,
                            fontWeight = if (isSelected || isActive) FontWeight.Bold else FontWeight.Normal,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    } else {
        // Non-TV branch: a column filling its container, holding a divider above a row of entries.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(bgDark),
            horizontalAlignment = Alignment.Start
        ) {
            // A 0.8dp full-width line that separates the bar from the content above it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.8.dp)
                    .background(Color(0xFF1E1E24))
            )

            // weight(1f) lets the row take all height below the divider; SpaceAround has little
            // effect because each entry below also takes weight(1f).
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val items = listOf(
                    BottomNavItem(R.id.nav_live, R.drawable.sensors_24, "Live Events"),
                    BottomNavItem(R.id.nav_sports, R.drawable.sports_soccer_24, "Sports"),
                    BottomNavItem(R.id.nav_categories, R.drawable.ic_tv, "Categories")
                )

                items.forEach { item ->
                    val isSelected = selectedItemId == item.id
                    
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    val isHovered by interactionSource.collectIsHoveredAsState()
                    val isActive = isFocused || isHovered

                    val scale by animateFloatAsState(
                        targetValue = if (isActive) 1.15f else 1.0f,
                        label = "scale"
                    )
                    val containerBgColor by animateColorAsState(
                        targetValue = if (isActive) surfaceNav else Color.Transparent,
                        label = "bgColor"
                    )

                    val focusBorderMod = if (isActive) Modifier.border(1.5.dp, accentColor, RoundedCornerShape(12.dp)) else Modifier

                    // Each entry gets an equal third of the row width. The outer 16dp/6dp padding
                    // comes before scale, so only the inset highlight grows. For example, on a
                    // 360dp bar each cell is 120dp, the highlight is 88dp wide, and it scales to
                    // 101.2dp, still inside the cell.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(horizontal = 16.dp, vertical = 6.dp)
                            .scale(scale)
                            .background(containerBgColor, RoundedCornerShape(12.dp))
                            .then(focusBorderMod)
                            .hoverable(interactionSource = interactionSource)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onItemClick(item.id) }
                            )
                            .focusable(interactionSource = interactionSource)
                            .padding(vertical = 4.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Same color rule as the TV rail, so the selection looks the same in both
                        // layouts.
                        val contentColor = if (isSelected || isActive) accentColor else textSecondary
                        Icon(
                            imageVector = ImageVector.vectorResource(id = item.iconRes),
                            contentDescription = item.title,
                            modifier = Modifier.size(24.dp),
                            tint = contentColor
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // The full title is shown here, at 11sp and SemiBold when highlighted,
                        // compared with the TV rail's 10sp bold first word.
                        Text(
                            text = item.title,
                            color = contentColor,
                            fontSize = 11.sp,
                            fontWeight = if (isSelected || isActive) FontWeight.SemiBold else FontWeight.Normal,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
