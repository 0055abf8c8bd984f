/*
 * Two values distinguishing kinds of info: WL_REGISTER and INFO.
 */
package com.cyvavan.app.features.info.model

enum class InfoKind {
    WL_REGISTER,
    INFO
}
