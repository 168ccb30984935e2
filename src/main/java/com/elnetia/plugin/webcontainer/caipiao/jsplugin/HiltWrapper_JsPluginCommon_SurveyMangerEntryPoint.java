/*
 * Adds no methods; it only extends JsPluginCommon.SurveyMangerEntryPoint.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

public interface HiltWrapper_JsPluginCommon_SurveyMangerEntryPoint extends JsPluginCommon.SurveyMangerEntryPoint{
}
