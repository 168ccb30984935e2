package com.elnetia.plugin.elmelio.fragments

import androidx.fragment.app.Fragment

/** A page of the bulk-delete bet history's pager. */
abstract class BasePageFragment(layoutId: Int) : Fragment(layoutId)
