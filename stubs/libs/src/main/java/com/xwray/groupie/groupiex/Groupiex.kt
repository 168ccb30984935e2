// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie.groupiex

import com.xwray.groupie.Group
import com.xwray.groupie.Section

/** `section += group` appends the group to the section. */
operator fun Section.plusAssign(element: Group) = add(element)
