/*
 * Declares the Retrofit GET of the pdfs path, which answers with the Pdf list.
 */
package org.drarelio.nou.datakit.rest;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Pdf;

import retrofit2.http.GET;
import rx.Observable;

public interface PdfService {

    @GET("pdfs")
    Observable<List<Pdf>> getPdfs();
}
