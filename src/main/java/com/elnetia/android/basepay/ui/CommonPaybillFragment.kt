/*
 * Shows payment instructions for one payment channel. newInstance puts a PayHintData and a
 * PaymentChannel in the arguments; the channel goes to CommonPaybillViewModel, whose two LiveData
 * streams fill the views. The paybill stream sets the channel name, icon, a step description whose
 * first *…# segment becomes a tappable dial link, and the optional exclusive-offers block; the
 * payHint stream swaps in plain text lines for entries with methodId "23". Separately, the
 * PayHintData from the arguments supplies the top alert and the grey description lines.
 */
package com.elnetia.android.basepay.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elnetia.android.basepay.domain.model.PaymentChannel
import com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel
import com.elnetia.android.data.PayHintData
import com.elnetia.android.databinding.FragmentCommonPaybillBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import app.util3.ResourceResolver
import app.util3.SpanBuilder
import app.util3.resolveText
import app.ui.util.ViewUtils

@AndroidEntryPoint
class CommonPaybillFragment : HiltFragmentBase(R.layout.fragment_common_paybill) {
    private val binding by viewBinding(FragmentCommonPaybillBinding::bind)
    private val viewModel by viewModels<CommonPaybillViewModel>()

    /**
     * Read from the arguments on first access, so the arguments must be set before onViewCreated;
     * a missing key gives null.
     */
    private val payHintData: PayHintData? by lazy {
        arguments?.getParcelable("notifyContent")
    }

    private val payChannelName: String? by lazy {
        arguments?.getString("payChannel")
    }

    private val paymentChannel: PaymentChannel? by lazy {
        arguments?.getParcelable("payChannel")
    }

    companion object {
        fun newInstance(
            data: PayHintData?,
            paymentChannel: PaymentChannel,
        ): CommonPaybillFragment = CommonPaybillFragment()
            .apply {
                // Both values go into one Bundle, so they survive the fragment being recreated by
                // the system.
                arguments = bundleOf(
                    "notifyContent" to data,
                    "payChannel" to paymentChannel
                )
            }
    }

    // -------------------------------------------------------------------------
    // 构建 description
    // -------------------------------------------------------------------------
    private fun buildDescription(resolvers: List<ResourceResolver>): SpanBuilder {
        val builder = SpanBuilder()
        // All steps are joined with no separator, so the link search below works across step
        // boundaries.
        val sourceString = resolvers.joinToString(separator = "") { resolveText(it) }
        // Only the first '*' and the first '#' count; if '#' comes before '*', or either is
        // absent, the whole text stays plain.
        val startIndex = sourceString.indexOf('*')
        val endIndex = sourceString.indexOf('#')
        val space = ViewUtils.dpToPx(
            context,
            resources.getInteger(R.integer.spannable_paragraph_leading_margin)
        )
        // '*' 到 '#' 之间的片段作为可点击拨号的号码
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            // End is endIndex + 1 so the '#' stays in the link. For "Dial *123# now": startIndex
            // 5, endIndex 9, link "*123#", prefix "Dial ", suffix " now".
            val subString = sourceString.substring(startIndex, endIndex + 1)
            // A raw '#' in a tel: URI would start a fragment and be cut off, so it is
            // percent-encoded; "*123#" becomes "*123%23".
            val encodeString = subString.replace("#", "%23")
            builder.appendWithIndent(sourceString.substring(0, startIndex), space)
            builder.appendUnderlinedClickableNoLine(
                subString,
                ContextCompat.getColor(binding.channelContent.context, R.color.brand_secondary)
            ) {
                dialPhoneNumber(encodeString)
            }
            builder.appendWithIndent(sourceString.substring(endIndex + 1), space)
        } else {
            builder.appendWithIndent(sourceString, space)
        }
        return builder
    }

    private fun dialPhoneNumber(phoneToIntent: String) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:" + phoneToIntent))
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        requireActivity().startActivity(intent)
    }

    // -------------------------------------------------------------------------
    // ViewModel 初始化与监听
    // -------------------------------------------------------------------------
    private fun observeViewModel() {
        // Throws if the arguments hold no PaymentChannel, so the fragment must be built through
        // newInstance.
        viewModel.init(paymentChannel!!)

        // payHint 实时数据监听
        viewModel.payHint.observe(viewLifecycleOwner) { payHint ->
            for (hint in payHint.entityList) {
                // Each entry with methodId "23" hides the step text and adds its lines to
                // boChannelContent, in black at 14sp.
                if ("23" != hint.methodId) continue
                binding.channelContent.visibility = View.GONE
                binding.boChannelContent.visibility = View.VISIBLE
                addDescriptionLines(hint, binding.boChannelContent, 14, "#000000")
            }
        }

        // paybill 实时数据监听
        viewModel.paybillContent.observe(viewLifecycleOwner) { item ->
            binding.channel.setText(item.displayChannelName)

            binding.channelIcon.setImageDrawable(
                AppCompatResources.getDrawable(requireActivity(), item.channelIconResId)
            )

            val spanBuilder = buildDescription(item.steps)
            binding.channelContent.append(spanBuilder)
            // Without a LinkMovementMethod, the clickable span from buildDescription would not
            // react to taps.
            binding.channelContent.movementMethod = LinkMovementMethod.getInstance()

            // The offers block is hidden when there is no offer info and shown only after it has
            // been filled.
            if (item.exclusiveOffersInfo == null) {
                binding.exclusiveLayout.gone()
            } else {
                binding.exclusiveLayout.setExclusiveOffersInfo(item.exclusiveOffersInfo)
                binding.exclusiveLayout.visible()
            }
        }
    }

    // -------------------------------------------------------------------------
    // 生命周期
    // -------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // With no PayHintData, neither the alert nor the description lines are touched.
        payHintData?.let { data ->
            if (data.alert.isNullOrEmpty()) {
                binding.topContainer.visibility = View.GONE
            } else {
                binding.topContainer.visibility = View.VISIBLE
                binding.topView.text = data.alert
            }

            addDescriptionLines(data, binding.descriptionContainer, 12, "#9ca0ab")
        }
    }

    // -------------------------------------------------------------------------
    // 工具方法
    // -------------------------------------------------------------------------
    private fun addDescriptionLines(data: PayHintData, group: ViewGroup, textSize: Int, descColor: String) {
        // Null or empty line lists add no views.
        if (data.descriptionLines.isNullOrEmpty()) {
            return
        }

        for (line in data.descriptionLines) {
            // Null or blank lines are skipped, so they leave no empty rows.
            if (TextUtils.isEmpty(line)) continue

            val descView = TextView(group.context)
            descView.text = line
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            // 1.2 is a multiplier on the normal line height, with no extra fixed spacing.
            descView.setLineSpacing(0f, 1.2f)
            descView.setPadding(0, 0, 0, ViewUtils.dpToPx(descView.context, 2))
            // descColor must be a form Color.parseColor accepts, such as "#9ca0ab"; any other form
            // throws.
            descView.setTextColor(Color.parseColor(descColor))
            group.addView(descView)
        }
    }
}
