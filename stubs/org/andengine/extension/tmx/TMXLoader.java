// Stand-in for AndEngine TMX extension's TMXLoader: parses the map XML from the assets for real
// (javax DOM): layers with their size and properties, object groups with their properties and
// objects. Tileset images are looked up relative to the assets root; a missing one (or a missing
// map) is reported with Debug.e. No tiles are drawn.
package org.andengine.extension.tmx;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import android.content.res.AssetManager;

public class TMXLoader {
	private final AssetManager mAssetManager;

	/**
	 * AndEngine's TMXLoader uses the texture and vertex buffer object managers to build tilesets
	 * and tile layers, but this stub ignores both and keeps only the asset manager.
	 */
	public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
		Element map;
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			in.close();
		} catch (IOException e) {
			Debug.e("missing asset: " + pAssetPath);
			throw new TMXLoadException(e);
		} catch (Exception e) {
			throw new TMXLoadException(e);
		}
		final int tileWidth = intAttribute(map, "tilewidth"), tileHeight = intAttribute(map, "tileheight");
		final TMXTiledMap tmxTiledMap = new TMXTiledMap();
		for (Node node = map.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element))
				continue;
			final Element element = (Element) node;
			// Tileset images are only opened and closed to see that they exist; unlike AndEngine,
			// no texture is made from them.
			if (element.getTagName().equals("tileset")) {
				for (Element image : children(element, "image"))
					this.checkAsset(image.getAttribute("source"));
			} else if (element.getTagName().equals("layer")) {
				// The tile data inside a layer element is not read, so a layer carries only its
				// size, visibility and properties.
				final TMXLayer layer = new TMXLayer(intAttribute(element, "width"), intAttribute(element, "height"), tileWidth,
						tileHeight);
				if (element.hasAttribute("visible"))
					layer.setVisible(intAttribute(element, "visible") != 0);
				for (Element property : properties(element))
					layer.getTMXLayerProperties().add(new TMXLayerProperty(property.getAttribute("name"), property.getAttribute("value")));
				tmxTiledMap.getTMXLayers().add(layer);
			} else if (element.getTagName().equals("objectgroup")) {
				final TMXObjectGroup group = new TMXObjectGroup();
				for (Element property : properties(element))
					group.getTMXObjectGroupProperties().add(
							new TMXObjectGroupProperty(property.getAttribute("name"), property.getAttribute("value")));
				for (Element object : children(element, "object"))
					group.getTMXObjects().add(new TMXObject(object.hasAttribute("name") ? object.getAttribute("name") : null,
							intAttribute(object, "x"), intAttribute(object, "y"), intAttribute(object, "width"),
							intAttribute(object, "height")));
				tmxTiledMap.getTMXObjectGroups().add(group);
			}
		}
		return tmxTiledMap;
	}

	private void checkAsset(String pAssetPath) {
		try {
			this.mAssetManager.open(pAssetPath).close();
		} catch (IOException e) {
			Debug.e("missing asset: " + pAssetPath);
		}
	}

	private static int intAttribute(Element pElement, String pName) {
		return pElement.hasAttribute(pName) ? Integer.parseInt(pElement.getAttribute(pName)) : 0;
	}

	private static ArrayList<Element> children(Element pElement, String pTagName) {
		final ArrayList<Element> result = new ArrayList<Element>();
		final NodeList nodes = pElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(pTagName))
				result.add((Element) nodes.item(i));
		return result;
	}

	private static ArrayList<Element> properties(Element pElement) {
		final ArrayList<Element> result = new ArrayList<Element>();
		for (Element properties : children(pElement, "properties"))
			result.addAll(children(properties, "property"));
		return result;
	}
}
