/*
 * Builds a flat square marker as a model and places it at the given coordinates, with z stretched
 * by 1.2. The square is two back-to-back quads with opposite normals, each its own part using the
 * cube's F material, so it can be seen from either side. The MyCube passed in must already have
 * its materials map filled, because the model is built inside the constructor.
 */
package com.branera.cube;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;

public class MyEye {

    private  MeshBuilder builder=new MeshBuilder();
    private  ModelBuilder modelBuilder =new ModelBuilder();
    private Model model;
    private ModelInstance modelInstance;

    private Vector3 rawRefPos=new Vector3(0,0,0);//初始坐标,3根轴对应的整数格子,
    private MyCube myCube;

    public MyEye(MyCube myCube, float refx, float refy, float refz)
    {
        this.myCube=myCube;
        //initial with opengl world coord.
        this.rawRefPos.x=refx;
        this.rawRefPos.y=refy;
        // For example, a refz of 10 puts the marker at z 12.
        this.rawRefPos.z=1.2f*refz; //rectify eye pos.
        this.initModel(MyCube.constLetSize);
    }

    private void initModel(float sideLength)
    {
        modelBuilder.begin();
        // The square's side ends up as constLetSize/2: sideLength/2 arrives as depth and is halved
        // again into mLen, so a size of 1 gives corners at ±0.25.
        drawMeshes(0,0,0,sideLength/2-0);
        model = modelBuilder.end();
        modelInstance = new ModelInstance(model);
        modelInstance.transform.setToTranslation(rawRefPos.x,rawRefPos.y,rawRefPos.z);
    }
    public ModelInstance getModelInstance()
    {
        return modelInstance;
    }
    private void begin(MeshBuilder meshBuilder) {
        meshBuilder.begin(Usage.Position | Usage.Normal | Usage.ColorPacked| Usage.TextureCoordinates,
                GL20.GL_TRIANGLES);
    }
    private void drawMeshes(float x, float y, float z,float depth)
    {
        Material mtl=myCube.materialsMap.get("F");
        float mLen=depth/2 ;
        begin(builder);
        builder.setUVRange(0, 0, 1, 1);
        builder.rect(x-mLen, y-mLen, z, x+mLen, y-mLen, z, x+mLen, y+mLen, z,
                x-mLen, y+mLen, z, 0, 0, 1);
        Mesh mesh = builder.end();
        // Each quad ends its own mesh, so the builder has to be begun again before the second
        // quad.
        modelBuilder.part("cubeF",mesh , GL20.GL_TRIANGLES,mtl);

        begin(builder);
        builder.setUVRange(0, 0, 1, 1);
        builder.rect(x-mLen, y+mLen, z, x+mLen, y+mLen, z, x+mLen, y-mLen, z,
                x-mLen, y-mLen, z, 0, 0, -1);
        mesh = builder.end();
        modelBuilder.part("cubeB",mesh , GL20.GL_TRIANGLES,mtl);

    }

    public Vector3 getRawPos() {
        return rawRefPos;
    }

    public void dispose(){
        if(model!=null)
            model.dispose();
    }
}
