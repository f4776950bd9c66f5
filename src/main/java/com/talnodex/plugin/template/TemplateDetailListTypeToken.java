/*
 * Carries the generic type `List<TemplateData>` so Gson serializes detail lists with their element
 * type.
 */
package com.talnodex.plugin.template;

import com.google.gson.reflect.TypeToken;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

class TemplateDetailListTypeToken extends TypeToken<List<TemplateData>> {
}
