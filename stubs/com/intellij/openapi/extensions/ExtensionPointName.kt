// Stand-in for the IDE.
package com.intellij.openapi.extensions

import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

class ExtensionPointName<T : Any>(private val name: String) {
    @Suppress("UNCHECKED_CAST")
    val extensionList: List<T>
        get() = javaClass.classLoader.getResources("META-INF/plugin.xml").toList().flatMap { url ->
            val path = "//extensions[@defaultExtensionNs='${name.substringBeforeLast('.')}']/${name.substringAfterLast('.')}/@implementation"
            // Makes new instances of the listed classes on every read; the IDE returns the same
            // extension instances each time.
            val nodes = XPathFactory.newInstance().newXPath().evaluate(path, InputSource(url.toString()), XPathConstants.NODESET) as NodeList
            (0 until nodes.length).map { Class.forName(nodes.item(it).nodeValue).getConstructor().newInstance() as T }
        }
}
