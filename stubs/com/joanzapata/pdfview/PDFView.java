/*
 * Plain stand-in for the PDF view library's PDFView, a PDF renderer (not served by any registry,
 * and not rebuilt here). fromAsset(name).defaultPage(..).showMinimap(..).load() reads the named
 * asset, so a missing one fails with an IOException; nothing is rendered.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromAsset(String assetName) {
		return new Configurator(assetName);
	}

	public class Configurator {

		private final String assetName;

		private Configurator(String assetName) {
			this.assetName = assetName;
		}

		/**
		 * The page is ignored here, unlike the library, which opens at it.
		 */
		public Configurator defaultPage(int page) {
			return this;
		}

		/**
		 * Ignored here; the library toggles the minimap.
		 */
		public Configurator showMinimap(boolean showMinimap) {
			return this;
		}

		public void load() throws IOException {
			InputStream in = getContext().getAssets().open(assetName);
			try {
				byte[] buffer = new byte[4096];
				while (in.read(buffer) > 0) {
					// the stand-in only reads the document; it draws nothing
				}
			} finally {
				in.close();
			}
			invalidate();
		}
	}
}
