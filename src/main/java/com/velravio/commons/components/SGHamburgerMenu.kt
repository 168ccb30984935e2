package com.velravio.commons.components

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.LeftMenuAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgHamburgerMenuViewBinding

/**
 * A game's side menu: the game's title, the user (nickname and avatar), Add money (the app's
 * deposit) and the game's rows (music, sound, one-tap, how to play, bet history...).
 */
class SGHamburgerMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = SgHamburgerMenuViewBinding.inflate(LayoutInflater.from(context), this, true)
    var adapter: LeftMenuAdapter? = null

    /** What a game gives its menu: sounds, title, the avatar and nickname, the rows, the close action and its Add money action. */
    class SetUpDetails(
        val soundViewModel: SoundViewModel?,
        val gameName: Int,
        val gameResult: String?,
        val userName: String?,
        val menuButtonsActions: List<LeftMenuButton>,
        val closeMenuAction: () -> Unit,
        val hamburgerSetupAction: () -> Unit,
    )

    fun setup(details: SetUpDetails, activity: Activity) {
        binding.gameTitle.text = context.getString(details.gameName)
        setUserDetails(details.userName, details.gameResult)
        binding.addMoneyButton.text = context.getString(R.string.sg_add_money)
        binding.addMoneyButton.setOnClickListener { details.hamburgerSetupAction() }
        binding.headerArea.setOnClickListener { details.closeMenuAction() }
        binding.menuList.layoutManager = LinearLayoutManager(context)
        adapter = LeftMenuAdapter(details.menuButtonsActions, activity, details.soundViewModel, context.getString(details.gameName))
        binding.menuList.adapter = adapter
    }

    fun setUserDetails(nickName: String?, avatarUrl: String?) {
        binding.userName.text = nickName ?: ""
        if (!avatarUrl.isNullOrEmpty()) Glide.with(this).load(avatarUrl).into(binding.accountIcon)
    }

    /** Red-Black's picture at the menu's foot. */
    fun setRBImage() {
        binding.menuBottomImage.setImageResource(R.drawable.red_black_bg)
    }

    /** Even-Odd's picture at the menu's foot. */
    fun setEvenImage() {
        binding.menuBottomImage.setImageResource(R.drawable.evenodd_bet_history_bg)
    }

    /** Rush's menu: its name's colour on the title. */
    fun setRushImage() {
        binding.gameTitle.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_b3118c))
    }

    /** Spin2Win's picture at the menu's foot. */
    fun setSpin2WinImage() {
        binding.menuBottomImage.setImageResource(R.drawable.spin2win_bet_history_bg)
    }

    fun updateAddButton(background: Int) {
        binding.addMoneyButton.setBackgroundResource(background)
    }

    /** Spin-da-Bottle's menu: the bottle by the title and the table at the bottom. */
    fun setBottleImage() {
        binding.gameTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bottle_green, 0, 0, 0)
    }

    fun setSDBBottomImage() {
        binding.menuBottomImage.setImageResource(R.drawable.spin_table)
    }
}
