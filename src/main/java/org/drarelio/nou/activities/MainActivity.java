/*
 * Builds the app's home screen: a two-column grid of guideline documents, with a toolbar holding
 * info and search buttons. onCreate sets the layout, wires the toolbar, fills mDocuments with a
 * catalog written in code, and only then creates the adapter over that list. Tapping a document
 * either opens TransitionActivity or asks ExtractAssetTask to produce a File from the document's
 * path, then passes a Uri to that file and the Document itself to CustomSearchUiActivity. Toolbar
 * taps arrive in onClick and are told apart by view id.
 */
package org.drarelio.nou.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.adapters.DocumentsAdapter;
import org.drarelio.nou.adapters.OnListFragmentInteractionListener;
import org.drarelio.nou.models.Document;
import org.drarelio.nou.models.Resource;
import org.drarelio.nou.utils.ExtractAssetTask;

/**
 * Acts as its own click listener for the two toolbar buttons; taps on grid items go to the
 * separate listener built in initViews.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Catalog shown in the grid. It starts empty for every new instance of the activity, so when
     * the activity is recreated, initDocumentList fills a fresh list instead of appending to an
     * old one.
     */
    private List<Document> mDocuments = new ArrayList<>();
    /**
     * Set in initViews and null until onCreate has called it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Built over mDocuments in initViews, after initDocumentList has filled the list.
     */
    private DocumentsAdapter mAdapter;

    /**
     * Opens AboutDrarelioActivity with an explicit Intent and no extras; onClick calls it for the
     * info button.
     */
    private void goToAboutDrarelioScreen() {
        Intent intent = new Intent(MainActivity.this, AboutDrarelioActivity.class);
        startActivity(intent);
    }

    /**
     * Opens SearchAllDocumentsActivity with no extras, so nothing about the grid or any tapped
     * document is passed from this screen.
     */
    private void goToSearchScreen() {
        Intent intent = new Intent(MainActivity.this, SearchAllDocumentsActivity.class);
        startActivity(intent);
    }

    /**
     * Fills mDocuments with a fixed catalog. Each block makes a Document from a title and a PDF
     * file name, builds its list of translated Resource entries, attaches the list with
     * setResources and appends the Document. The append order here is the order of the list handed
     * to the adapter. Entries built with a third argument of Resource.Type.URL point at article
     * pages; the two-argument entries keep whatever type that constructor assigns. This method
     * must run before initViews, which reads mDocuments.
     */
    private void initDocumentList() {
        // Reused for each block. Once a Document is appended to mDocuments, reassigning this
        // variable does not affect the object already stored in the list.
        Document doc;
        // Reassigned to a new ArrayList for each document, so no two documents are handed the same
        // list object and adding to one cannot show up in another.
        ArrayList<Resource> resources;

        // Acute Kidney Injury
        doc = new Document("Acute Kidney Injury (AKI)", "DRARELIO AKI Guideline.pdf");
        // Each title starts with the topic and language, followed by the translated title in its
        // own script; the second argument is the address of that translation.
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Mandarin Chinese - Full Text DRARELIO 急性肾损伤临床实践指南",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/AKI_Mandarin%20Translation_DRARELIO.pdf"));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Mandarin Chinese - Executive Summary KDIGO临床诊疗指南急性肾损伤的诊治",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/AKI%20Summary_Mandarin.pdf"));
        // The three-argument form tags this entry as Resource.Type.URL; its address is an article
        // page rather than a path ending in .pdf.
        resources.add(
                new Resource(
                        "Acute Kidney Injury - German  DRARELIO-Leitlinien zum akuten Nierenversagen",
                        "http://link.springer.com/article/10.1007%2Fs11560-013-0752-1",
                        Resource.Type.URL));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Japanese 急性腎障害のための DRARELIO 診療ガイドライン ",
                        "http://www.guidelines.example/pdf/2013DRARELIO_AKI_ES_Japanese.pdf"));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Russian - Full Text Клинические Практические Рекомендации DRARELIO по Острому Почечному Повреждению ",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20AKI_Russian.pdf"));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Mandarin Chinese - Full Text DRARELIO 急性肾损伤临床实践指南",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/AKI_Mandarin%20Translation_DRARELIO.pdf"));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Mandarin Chinese - Executive Summary KDIGO临床诊疗指南急性肾损伤的诊治",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/AKI%20Summary_Mandarin.pdf"));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - German  DRARELIO-Leitlinien zum akuten Nierenversagen",
                        "http://link.springer.com/article/10.1007%2Fs11560-013-0752-1",
                        Resource.Type.URL));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Japanese 急性腎障害のための DRARELIO 診療ガイドライン ",
                        "http://www.guidelines.example/pdf/2013DRARELIO_AKI_ES_Japanese.pdf"));
        resources.add(
                new Resource(
                        "Acute Kidney Injury - Russian - Full Text Клинические Практические Рекомендации DRARELIO по Острому Почечному Повреждению ",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20AKI_Russian.pdf"));
        // Attaches the finished list before the Document joins mDocuments; every later block
        // repeats this set-then-add order.
        doc.setResources(resources);
        mDocuments.add(doc);

        // Anemia in CKD
        doc = new Document("Anemia in CKD", "DRARELIO-Anemia GL.pdf");
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "Anemia in Chronic Kidney Disease - Mandarin Chinese 改善全球肾脏病预后组织慢性肾脏病贫血指南（概要）",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/Mandarin_Anemia%20Guideline%20Summary%20Translation.pdf"));
        resources.add(
                new Resource(
                        "Anemia in Chronic Kidney Disease - Japanese \u6162\u6027\u814e\u81d3\u75c5\u306b\u304a\u3051\u308b\u8ca7\u8840\u306e\u305f\u3081\u306eDRARELIO\u8a3a\u7642\u30ac\u30a4\u30c9\u30e9\u30a4\u30f3",
                        "http://www.guidelines.example/pdf/2012DRARELIO_Anemia_ES_Japanese.pdf"));
        resources.add(
                new Resource(
                        "Anemia in Chronic Kidney Disease - Russian Клинические практические рекомендации DRARELIO по анемии при хронической болезни почек 2012",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/Anemia%20GL%20-%20Full%20Russian%20Translation.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // Blood Pressure in CKD
        doc = new Document("Blood Pressure in CKD", "DRARELIO_BP_GL.pdf");
        resources = new ArrayList<>();
        // A list with a single entry still goes through setResources in the same way as the longer
        // lists.
        resources.add(
                new Resource(
                        "Blood Pressure in CKD - Japanese 慢性腎臓病患者の血圧管理のための DRARELIO 診療ガイドライン ",
                        "http://www.guidelines.example/pdf/2012DRARELIO_BP_ES_Japanese.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // Care of Kidney Transplant Recipients
        doc = new Document("Care of Kidney Transplant Recipients", "TxpGL_publVersion.pdf");
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - Mandarin Chinese KDIGO临床实践指南：肾移植受者的诊治",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20Transplantation%20Guidelines_Chinese.pdf"));
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - French DRARELIO règles de pratique clinique pour le soin des receveurs de transplants rénaux: résumé",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20Transplantation%20Guidelines_French.pdf"));
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - German DRARELIO-Leitlinien zur Betreuung von Nierentrans-plantatempfängern",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20Transplantation%20Guidelines_German.pdf"));
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - Greek ΚΑΤΕΥΘΥΝΤΗΡΙΕΣ ΟΔΗΓΙΕΣ ΚΛΙΝΙΚΗΣ ΠΡΑΞΗΣ ΤΗΣ ΟΡΓΑΝΩΣΗΣ DRARELIO ΓΙΑ ΤΗΝ ΠΕΡΙΘΑΛΨΗ ΑΣΘΕΝΩΝ ΠΟΥ ",
                        "http://www.guidelines.example/pdf/DRARELIO%20Transplantation%20Guidelines-Greek.pdf"));
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - Japanese 腎移植レシピエントのケアーのためのKDIGO診療ガイドライン",
                        "http://www.guidelines.example/pdf/DRARELIO-TX_ES_Japanese.pdf"));
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - Russian (Full Text) ОТДЕЛЕНИЕ КЛИНИЧЕСКОЙ ПРАКТИКИ DRARELIO – ПРАКТИЧЕСКОЕ КЛИНИЧЕСКОЕ РУКОВОДСТВО ПО ВЕДЕНИЮ ПАЦИЕНТОВ С ПЕРЕСАЖЕННОЙ ПОЧКОЙ",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20Transplantation%20Guidelines_Russian.pdf"));
        resources.add(
                new Resource(
                        "Care of Kidney Transplant Recipients - Spanish Resumen de las Guías de práctica clínica DRARELIO sobre el cuidado del receptor de trasplante renal",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20Transplantation%20Guidelines_Spanish.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // CKD Evaluation & Management
        doc = new Document("CKD Evaluation & Management", "DRARELIO_2012_CKD_GL.pdf");
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "CKD Evaluation & Management - Japanese 慢性腎臓病の評価と管理のための 2012 KDIGO診療ガイドライン",
                        "http://www.guidelines.example/pdf/2013DRARELIO_CKD_ES_Japanese.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // CKD Mineral and Bone Disorder (CKD-MBD)
        doc = new Document("CKD Mineral and Bone Disorder (CKD-MBD)", "DRARELIO CKD-MBD GL KI Suppl 113.pdf");
        // This is the only document built here that sets the flag. Because of it, the click
        // handler in initViews sends this document to TransitionActivity instead of extracting its
        // PDF.
        doc.setHasTransitionScreen(true);
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "CKD-MBD - Arabic \u0646\u062f\u0627\u0639\u0645\u0644\u0627 \u0644\u0627\u0644\u062a\u062e\u0625 \u062c\u0627\u0644\u0639\u0648 \u0645\u064a\u0642\u062a\u0648 \u0635\u064a\u062e\u0634\u062a\u0648 \u0646\u0645 \u0629\u064a\u0627\u0642\u0648\u0644\u0644 \u0629\u064a\u0644\u0645\u0639\u0644\u0627 ",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_Arabic.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Mandarin Chinese DRARELIO 慢性肾脏病－矿物质和骨异常诊断、评价、预防和治疗的临床实践指南",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_CHINESE.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - French RECOMMANDATIONS DRARELIO DE BONNES PRATIQUES CLINIQUES"
                                + "POUR LE DIAGNOSTIC, L’EVALUATION, LA PREVENTION ET LE TRAITEMENT DES TROUBLES MINERAUX ET OSSEUX ASSOCIES AUX MALADIES RENALES CHRONIQUES (TMO-MRC)",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_French.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - German DRARELIO-Leitlinien zu den Störungen des Mineral- und Knochenhaushalts bei chronischer Nierenerkrankung (Part 1)",
                        "http://link.springer.com/article/10.1007%2Fs11560-009-0329-1",
                        Resource.Type.URL));
        // The second German part uses a doi.org address and is also tagged as a URL entry.
        resources.add(
                new Resource(
                        "CKD-MBD - German DRARELIO-Leitlinien zu den Störungen des Mineral- und Knochenhaushalts bei chronischer Nierenerkrankung (Part 2)",
                        "http://dx.doi.org/10.1007/s11560-009-0291-y",
                        Resource.Type.URL));
        resources.add(
                new Resource(
                        "CKD-MBD - Greek ΚΑΤΕΥΘΥΝΤΗΡΙΕΣ ΟΔΗΓΙΕΣ ΤΗΣ ΟΡΓΑΝΩΣΗΣ DRARELIO ΓΙΑ ΤΗ ΔΙΑΓΝΩΣΗ, ΤΗΝ ΕΚΤΙΜΗΣΗ, ΤΗΝ "
                                + "ΠΡΟΛΗΨΗ ΚΑΙ ΤΗ ΘΕΡΑΠΕΙΑ ΤΗΣ ΔΙΑΤΑΡΑΧΗΣ ΤΟΥ ΜΕΤΑΒΟΛΙΣΜΟΥ ΤΩΝ ΟΣΤΩΝ ΚΑΙ ΤΩΝ ΜΕΤΑΛΛΙΚΩΝ ΣΤΟΙΧΕΙΩΝ ΣΤΗΝ ΧΡΟΝΙΑ ΝΕΦΡΙΚΗ ΝΟΣΟ (ΔΟΜ-ΧΝΝ)",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO_ExecSummary_CKD-MBD_Guideline_Greek.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Italian LINEEGUIDA DRARELIO PER LA DIAGNOSI, LA VALUTAZIONE, LA PREVENZIONE E IL TRATTAMENTO DELLA PATOLOGIA DEL METABOLISMO MINERALE E OSSEO SECONDARIA ALLA MALATTIA RENALE CRONICA (CKD-MBD)",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_Italian.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Japanese CKD-MBD の診断、検査法、予防および治療に関するKDIGO 診療ガイドライン",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/2009DRARELIO_CKD-MBD_ES_J.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Portuguese DRARELIO – DIRETRIZES CLÍNICAS PARA O DIAGNÓSTICO, AVALIAÇÃO, PREVENÇÃO E TRATAMENTO DO DISTÚRBIO MINERAL E ÓSSEO NA DOENÇA RENAL CRÔNICA (CKD-MBD)",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_Portuguese.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Russian ПРАКТИЧЕСКИЕ РЕКОМЕНДАЦИИ DRARELIO ПО ДИАГНОСТИКЕ, ПРОФИЛАКТИКЕ И ЛЕЧЕНИЮ МИНЕРАЛЬНЫХ И КОСТНЫХ НАРУШЕНИЙ ПРИ ХРОНИЧЕСКОЙ БОЛЕЗНИ ПОЧЕК (ХБП-МКН)",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/RussianTranslationKDIGOCKD-MBDGuidelineSummary.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Spanish GUIAS DE PRACTICA CLINICA PARA EL DIAGNOSTICO, EVALUACION, PREVENCION Y TRATAMIENTO DE LOS TRASTORNOS MINERALES Y DEL HUESO EN LA ENFERMEDAD RENAL CRONICA (CKD-MBD",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_SPANISH.pdf"));
        resources.add(
                new Resource(
                        "CKD-MBD - Turkish DRARELIO KRONİK BÖBREK HASTALIĞI – MİNERAL VE KEMİK BOZUKLUKLARI (KBH-MKB) TANI, DEĞERLENDİRME, ÖNLEME VE TEDAVİ KLİNİK UYGULAMA KILAVUZU",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/CKD-MBD_Turkish.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // Glomerulonephritis (GN)
        doc = new Document("Glomerulonephritis (GN)", "DRARELIO-GN-Guideline.pdf");
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "Glomerulonephritis (GN) - Japanese 糸球体腎炎のためのKDIGO診療ガイドライン",
                        "http://www.guidelines.example/pdf/2012DRARELIO_GN_ES_Japanese.pdf"));
        resources.add(
                new Resource(
                        "Glomerulonephritis (GN) - German DRARELIO-Leitlinien zur Behandlung von Glomerulonephritiden",
                        "http://www.guidelines.example/pdf/German%20GN%20Summary-reviewer1.pdf"));
        resources.add(
                new Resource(
                        "Glomerulonephritis (GN) - Russian (Full Text) Практические клинические рекомендации DRARELIO по лечению гломерулонефритов",
                        "http://www.guidelines.example/clinical_practice_guidelines/pdf/DRARELIO%20GN%20Russian%20Full%20Text.pdf"));
        resources.add(
                new Resource(
                        "Glomerulonephritis (GN) - Turkish (Full Text) DRARELIO GLOMERÜLONEFRİT KLİNİK UYGULAMA KILAVUZU",
                        "http://www.guidelines.example/clinical_practice_guidelines/GN/DRARELIO-GN-TURKISH.pdf"));

        doc.setResources(resources);
        mDocuments.add(doc);

        // Hepatitis C in CKD
        doc = new Document("Hepatitis C in CKD", "DRARELIO Hepatitis C Guideline.pdf");
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Arabic \ufe97\ufea4\ufeb4\ufef4\ufee6 \ufee7\ufe98\ufe8e\ufe8b\ufe9e \u0623\ufee3\ufeae\u0627\u0636\u0627\ufedf\ufedc\ufee0\ufef0 \ufecb\ufe8e\ufedf\ufee4\ufef4\ufe8e\u064e (\u0622\ufef4\ufeaa\ufef3\ufea0\ufeee) \u0627\ufef9\u0631\ufeb7\ufe8e\u062f\u0627\u062a \u0627\ufedf\ufeb4\ufeae\ufef3\ufeae\ufef3\ufe94 \u0627\ufedf\ufecc\ufee4\ufee0\ufef4\ufe94 \ufedf\ufee0\ufeee\ufed7\ufe8e\ufef3\ufe94 \ufee3\ufee6 \ufed3\ufef4\ufeae\u0648\u0633 \u0627\ufedf\ufe98\ufeec\ufe8e\u0628 \u0627\ufedf\ufedc\ufe92\ufeaa(\u0633)\u060c \u0648\ufe97\ufeb8\ufea8\ufef4\ufebc\ufeea\u060c \u0648\ufe97\ufed8\ufef4\ufef4\ufee4\ufeea \u0648\ufecb\ufefc\ufe9f\ufeea \ufecb\ufee8\ufeaa \ufee3\ufeae\ufebf\ufef0 \u0627\ufedf\ufeaa\u0627\u0621 \u0627\ufedf\ufedc\ufee0\ufeee\u0649 \u0627\ufedf\ufee4\ufeb0\ufee3\ufee6",
                        "http://www.guidelines.example/pdf/Hep%20C%20Executive%20Summary_Arabic_final.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Mandarin Chinese 指南 1：慢性 疾病（CKD）病人中丙型肝炎病毒（HCV）的 和 价",
                        "http://www.guidelines.example/pdf/Hep%20C%20Executive%20Summary_Mandarin_Final.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - French RECOMMANDATIONS DE BONNE PRATIQUE CLINIQUE DRARELIO POUR LA PREVENTION, LE DIAGNOSTIC, L’EVALUATION ET LE TRAITEMENT DE L’HEPATITE C CHEZ LES PATIENTS ATTEINTS DE MALADIE RENALE CHRONIQUE",
                        "http://www.guidelines.example/pdf/Hep%20C%20Executive%20Summary_FrenchFinal_040508.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Greek ΚΑΤΕΥΘΥΝΤΗΡΙΕΣ ΟΔΗΓΙΕΣ ΚΛΙΝΙΚΗΣ ΠΡΑΞΗΣ ΤΗΣ ΟΡΓΑΝΩΣΗΣ DRARELIO ΓΙΑ ΤΗΝ ΠΡΟΛΗΨΗ, ΤΗ ΔΙΑΓΝΩΣΗ, ΤΗΝ ΕΚΤΙΜΗΣΗ Κ",
                        "http://www.guidelines.example/pdf/HCV_DRARELIO_Guidelines-GREEK.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Italian Linee guida DRARELIO (Kidney Disease Improving Global Outcomes) per la prevenzione, diagnosi, valutazione e trattamento dell’epatite C nella nefropatia cronica",
                        "http://www.guidelines.example/pdf/Hep%20C%20Executive%20Summary_Italian_Formatted.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Japanese 慢性腎臓病患者の C型肝炎の予防、診断、評価と治療のための KDIGO診療ガイドライン",
                        "http://www.guidelines.example/pdf/HepC%20GL%20ES%20Japanese%20translation%20final.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Russian DRARELIO Практическое руководство по предотвращению, диагностике, обследованию и лечению гепатита \u0421 у больных ХБП",
                        "http://www.guidelines.example/pdf/Hep%20C%20Executive%20Summary_Russian_Final.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Spanish Guía de Práctica Clínica para la prevención, diagnóstico, evaluación y tratamiento de la Hepatitis C ",
                        "http://www.guidelines.example/pdf/Hep_C_Executive_Summary_Spanish_REVIEWERaccepted.pdf"));
        resources.add(
                new Resource(
                        "Hepatitis C in CKD - Turkish DRARELIO KRONİK BÖBREK HASTALIĞINDA HEPATİT C ÖNLEME, TANI, DEĞERLENDİRME VE TEDAVİ KLİNİK UYGULAMA KILAVUZU",
                        "http://www.guidelines.example/pdf/Hep%20C%20Executive%20Summary_Turkish_Final.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // Lipid Management in CKD
        doc = new Document("Lipid Management in CKD", "DRARELIO Lipid Management Guideline 2013.pdf");
        resources = new ArrayList<>();
        resources.add(
                new Resource(
                        "Lipid Management in CKD - Mandarin Chinese DRARELIO 临床实践指南 慢性肾脏病患者的血脂管理",
                        "http://www.guidelines.example/clinical_practice_guidelines/Lipids/Lipids%20Mandarin%20Translation_DRARELIO.pdf"));
        // Tagged as a URL entry, like the other article-page addresses in this method.
        resources.add(
                new Resource(
                        "Lipid Management in CKD - German DRARELIO-Leitlinien zum Lipidmanagement bei chronischen Nierenerkrankungen",
                        "http://link.springer.com/article/10.1007%2Fs11560-013-0852-y",
                        Resource.Type.URL));
        resources.add(
                new Resource(
                        "Lipid Management in CKD - Japanese 慢性腎臓病の脂質管理のための DRARELIO 診療ガイドライン2013",
                        "http://www.guidelines.example/clinical_practice_guidelines/Lipids/DRARELIO%20Lipids%20Guideline_Recs_Japanese.pdf"));
        resources.add(
                new Resource(
                        "Lipid Management in CKD - Russian (Full Text) Клинические Практические Рекомендации DRARELIO по Ведению Дислипидемии у Пациентов с Хронической Болезнью Почек",
                        "http://www.guidelines.example/clinical_practice_guidelines/Lipids/DRARELIO%20Lipids%20Guideline_Full%20Text_Russian.pdf"));
        doc.setResources(resources);
        mDocuments.add(doc);

        // Living Kidney Donors
        doc = new Document("Living Kidney Donors", "2017 DRARELIO Living Donor GL.pdf");
        resources = new ArrayList<>();
        // This document gets an empty list, so setResources is still called with a non-null list
        // even though there are no translations to add.
        doc.setResources(resources);
        mDocuments.add(doc);
    }

    /**
     * Installs the layout's Toolbar as the action bar, hides the action bar's own title, and
     * writes the home string into the custom toolbar_title view instead. getSupportActionBar is
     * called right after setSupportActionBar, which gives it a toolbar to return. This method must
     * run after setContentView, since every lookup here searches the inflated layout.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.home);

        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        toolbar.findViewById(R.id.action_show_info).setOnClickListener(this);
        toolbar.findViewById(R.id.action_search).setOnClickListener(this);

    }

    /**
     * Sets up the document grid with two columns through GridLayoutManager, default item
     * animations, and a DocumentsAdapter over mDocuments. mDocuments must already be filled, which
     * onCreate ensures by calling initDocumentList first.
     */
    private void initViews() {
        mRecyclerView = findViewById(R.id.documents_reciclerview);

        // The 2 is the number of columns in the grid.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter calls this listener with the tapped Document; all navigation from the grid
        // happens inside it.
        mAdapter =
                new DocumentsAdapter(
                        mDocuments,
                        new OnListFragmentInteractionListener<Document>() {
                            @Override
                            public void onListFragmentInteraction(final Document document) {
                                // Flagged documents open TransitionActivity with no extras, so
                                // that screen is not told which document was tapped; every other
                                // document goes through extraction.
                                if(document.isHasTransitionScreen()){
                                    Intent intent = new Intent(MainActivity.this, TransitionActivity.class);
                                    startActivity(intent);
                                }else {
                                    // The document's path and this activity go to
                                    // ExtractAssetTask.extract, and the resulting File comes back
                                    // through onDocumentExtracted. The reader is started only from
                                    // that callback, so nothing opens unless a File is delivered.
                                    ExtractAssetTask.extract(document.getPath(), MainActivity.this,
                                            new ExtractAssetTask.OnDocumentExtractedCallback() {
                                                @Override
                                                public void onDocumentExtracted(File outFile) {
                                                    Intent intent = new Intent(MainActivity.this, CustomSearchUiActivity.class);
                                                    // Uri.fromFile gives a file-scheme Uri for the
                                                    // extracted copy, and the receiving screen must use
                                                    // this exact key string to read it. The Document
                                                    // travels under "DOCUMENT", which requires Document
                                                    // to implement a type putExtra accepts for objects,
                                                    // such as Parcelable or Serializable.
                                                    intent.putExtra("CustomSearchUiExample.DocumentUri", Uri.fromFile(outFile));
                                                    intent.putExtra("DOCUMENT", document);
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }
                        });

        // The adapter is attached last, after the layout manager and animator, so the first layout
        // pass has everything it needs.
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Wraps the base context with ViewPump so that views this activity inflates pass through
     * ViewPump's interceptors. This has to happen here because attachBaseContext runs before
     * onCreate and setContentView.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Handles the two toolbar buttons registered in initToolBar. A click from any other view id
     * fails both checks and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_show_info) {
            goToAboutDrarelioScreen();
        } else if (id == R.id.action_search) {
            goToSearchScreen();
        }
    }

    /**
     * Order matters here. setContentView must come before initToolBar and initViews, which look up
     * views in that layout, and initDocumentList must come before initViews so the adapter is
     * created over a filled list. savedInstanceState is only passed to super; the catalog is
     * rebuilt from code each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initToolBar();
        initDocumentList();
        initViews();
    }
}
